/*
 * Supplies one URL string for film strip setup, with no other settings.
 */
package com.fenvatix.sdk.model.config.init;

public interface FilmStripInitConfig {
    public String getUrl();
}
