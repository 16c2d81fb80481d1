/*
 * Passes through the URL of a held host init config.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.ThePlatformHostInitConfig;

public class ThePlatformHostConfig {

    private ThePlatformHostInitConfig thePlatformHostInitConfig;

    public ThePlatformHostConfig(ThePlatformHostInitConfig thePlatformHostInitConfig) {
        this.thePlatformHostInitConfig = thePlatformHostInitConfig;
    }

    public String getUrl() {
        // Reads straight from the held config, so it must be non-null when this runs.
        return thePlatformHostInitConfig.getUrl();
    }

}
