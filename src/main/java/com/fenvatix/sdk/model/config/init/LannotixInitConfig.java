package com.fenvatix.sdk.model.config.init;

/**
 * Supplies the base URL for Lannotix requests.
 */
public interface LannotixInitConfig {

    public String getBaseUrl();
}
