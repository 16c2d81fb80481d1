/*
 * Supplies one host URL string, the only setting this config holds.
 */
package com.fenvatix.sdk.model.config.init;

public interface ThePlatformHostInitConfig {
    public String getUrl();
}
