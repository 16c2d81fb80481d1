/*
 * Holds the titles URL that MPXConfig copies at construction.
 */
package com.fenvatix.sdk.model.config.file;

public class MPXConfigFile {

    private String mpxTitlesUrl;

    public String getMpxTitlesUrl() {
        return mpxTitlesUrl;
    }
}
