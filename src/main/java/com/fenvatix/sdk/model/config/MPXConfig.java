/*
 * Copies the titles URL from an MPX config file at construction and returns it unchanged.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.file.MPXConfigFile;

public class MPXConfig {

    private String mpxTitlesUrl;

    public MPXConfig(MPXConfigFile mpxConfigFile) {
        this.mpxTitlesUrl = mpxConfigFile.getMpxTitlesUrl();
    }

    public String getMpxTitlesUrl() {
        return mpxTitlesUrl;
    }

}
