/*
 * Exposes a pin login value from an optional init config.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.PinLoginInitConfig;

public class PinLoginConfig {

    private PinLoginInitConfig pinLoginInitConfig;

    public PinLoginConfig(PinLoginInitConfig pinLoginInitConfig) {
        this.pinLoginInitConfig = pinLoginInitConfig;
    }

    public String getPinLoginSec() {
        // Falls back to an empty string, not null, when no init config is held.
        return pinLoginInitConfig != null ? pinLoginInitConfig.getPinLoginSec() : "";
    }

}
