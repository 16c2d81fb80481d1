/*
 * Wraps a DownloadError in a public field that stays null unless set.
 */
package com.fenvatix.sdk.model.downloads;

public class NotifyDownloadResponse {
    public DownloadError error;
    public DownloadError getError() {return error;}
}
