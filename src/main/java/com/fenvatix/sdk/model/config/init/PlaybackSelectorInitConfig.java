/*
 * Supplies the base URL string for the playback selector at init.
 */
package com.fenvatix.sdk.model.config.init;

public interface PlaybackSelectorInitConfig {

    public String getBaseUrl();
}
