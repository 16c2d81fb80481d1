/*
 * Combines download settings from a config file with an optional init config that supplies the
 * activity class.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.file.DownloadsConfigFile;
import com.fenvatix.sdk.model.config.init.DownloadsInitConfig;

public class DownloadsConfig {

    private boolean isDownloadsEnabled;
    private String apiBaseUrl;
    private DownloadsInitConfig downloadsInitConfig;
    private String manifestHostUrl;

    /**
     * The file must be non-null; its three values are read once here, while the init config is
     * kept as is and may be null.
     */
    public DownloadsConfig(DownloadsInitConfig downloadsInitConfig, DownloadsConfigFile downloadsConfigFile) {
        this.apiBaseUrl = downloadsConfigFile.getDownloadsApiBaseUrl();
        this.manifestHostUrl = downloadsConfigFile.getDownloadsManifestHostUrl();
        this.isDownloadsEnabled = downloadsConfigFile.isDownloadsEnabled();
        this.downloadsInitConfig = downloadsInitConfig;
    }

    public Class<?> getDownloadsActivity() {
        // Null when no init config was passed to the constructor.
        return downloadsInitConfig != null ? downloadsInitConfig.getDownloadsActivity() : null;
    }

    public String getDownloadsApiBaseUrl() {
        return apiBaseUrl;
    }

    public String getManifestHostUrl() {
        return manifestHostUrl;
    }

    public boolean isDownloadsEnabled() {
        return isDownloadsEnabled;
    }

}
