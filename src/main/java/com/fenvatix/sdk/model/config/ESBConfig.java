/*
 * Contract for supplying a remote config URL and a local config file name.
 */
package com.fenvatix.sdk.model.config;

public interface ESBConfig {

    String getConfigUrl();

    String getLocalConfigFileName();

}
