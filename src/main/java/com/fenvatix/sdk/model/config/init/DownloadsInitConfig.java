/*
 * Supplies a Class object for the downloads activity, given at setup.
 */
package com.fenvatix.sdk.model.config.init;

public interface DownloadsInitConfig {public Class<?> getDownloadsActivity();}
