/*
 * Plain holder of a downloads flag and two URLs, read by DownloadsConfig's constructor.
 */
package com.fenvatix.sdk.model.config.file;

public class DownloadsConfigFile {

    /**
     * Primitive, so false when never assigned.
     */
    private boolean downloadsEnabled;

    private String downloadsApiBaseUrl;

    private String downloadsManifestHostUrl;

    public String getDownloadsApiBaseUrl() {
        return downloadsApiBaseUrl;
    }

    public String getDownloadsManifestHostUrl() {
        return downloadsManifestHostUrl;
    }

    public boolean isDownloadsEnabled() {
        return downloadsEnabled;
    }

}
