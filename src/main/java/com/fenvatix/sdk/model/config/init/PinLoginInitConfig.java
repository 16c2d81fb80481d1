/*
 * Supplies one string setting, returned as is by getPinLoginSec.
 */
package com.fenvatix.sdk.model.config.init;

public interface PinLoginInitConfig {

    public String getPinLoginSec();
}
