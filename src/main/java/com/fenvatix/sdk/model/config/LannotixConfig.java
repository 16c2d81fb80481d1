/*
 * Exposes the held init config's base URL as getLannotixUrl.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.LannotixInitConfig;

public class LannotixConfig {

    private LannotixInitConfig lannotixInitConfig;

    public LannotixConfig(LannotixInitConfig lannotixInitConfig) {
        this.lannotixInitConfig = lannotixInitConfig;
    }

    public String getLannotixUrl() {
        // The held init config must be non-null when this is called.
        return lannotixInitConfig.getBaseUrl();
    }

}
