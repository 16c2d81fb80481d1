/*
 * Exposes the id from a held Valnora init config.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

public class ValnoraConfig {

    private ValnoraInitConfig valnoraInitConfig;

    public ValnoraConfig(ValnoraInitConfig valnoraInitConfig) {
        this.valnoraInitConfig = valnoraInitConfig;
    }

    public String getValnoraId() {
        // The held config must be non-null; no fallback value is given.
        return valnoraInitConfig.getValnoraId();
    }

}
