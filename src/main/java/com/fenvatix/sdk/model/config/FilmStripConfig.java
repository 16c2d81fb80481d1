/*
 * Holds a film strip init config and hands out its URL.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.FilmStripInitConfig;

public class FilmStripConfig {

    private FilmStripInitConfig filmStripInitConfig;

    public FilmStripConfig(FilmStripInitConfig filmStripInitConfig) {
        this.filmStripInitConfig = filmStripInitConfig;
    }

    public String getUrl() {
        // Reads straight through, so the held config must be non-null here.
        return filmStripInitConfig.getUrl();
    }

}
