/*
 * Carries one flag; the public field and its getter share the name isDownloadable.
 */
package com.fenvatix.sdk.model.downloads;

public class DownloadAvailabilityResponse {
    public boolean isDownloadable;
    public boolean isDownloadable() { return  isDownloadable;  }
}
