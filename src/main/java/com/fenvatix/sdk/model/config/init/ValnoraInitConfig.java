package com.fenvatix.sdk.model.config.init;

/**
 * Supplies the Valnora id given at init.
 */
public interface ValnoraInitConfig {

    public String getValnoraId();
}
