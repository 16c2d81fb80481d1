/*
 * Carries a public DownloadError field, null unless set, read through getError.
 */
package com.fenvatix.sdk.model.downloads;

public class TimestampLogResponse {
    public DownloadError error;
    public DownloadError getError() { return  error; }
}
