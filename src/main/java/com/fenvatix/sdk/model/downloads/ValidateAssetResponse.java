/*
 * Pairs a validity flag, false by default, with a DownloadError that may be null.
 */
package com.fenvatix.sdk.model.downloads;

public class ValidateAssetResponse {
    public boolean valid;
    public DownloadError error;
    public DownloadError getError() { return  error; }
    public boolean isValid(){return valid;}

}
