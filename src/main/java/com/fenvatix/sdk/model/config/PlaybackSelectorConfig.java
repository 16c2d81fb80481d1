/*
 * Returns the base URL of a held playback selector init config as its URL.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.PlaybackSelectorInitConfig;

public class PlaybackSelectorConfig {

    private PlaybackSelectorInitConfig initConfig;

    public PlaybackSelectorConfig(PlaybackSelectorInitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public String getUrl() {
        // The held config must be non-null here.
        return initConfig.getBaseUrl();
    }

}
