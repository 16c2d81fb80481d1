/*
 * Null-tolerant view over an optional init config: each getter yields null, or false for the
 * enabled flag, when none was given.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.ChromecastInitConfig;

public class ChromecastConfig {

    /**
     * May be null; each getter checks it before reading.
     */
    private ChromecastInitConfig chromecastInitConfig;

    public ChromecastConfig(ChromecastInitConfig chromecastInitConfig) {
        this.chromecastInitConfig = chromecastInitConfig;
    }

    public String getApplicationId() {
        return chromecastInitConfig != null ? chromecastInitConfig.getApplicationId() : null;
    }

    public String getNameSpace() {
        return chromecastInitConfig != null ? chromecastInitConfig.getNameSpace() : null;
    }

    public Class<?> getTargetActivity() {
        return chromecastInitConfig != null ? chromecastInitConfig.getTargetActivity() : null;
    }

    /**
     * Boxed so that a missing config can return null.
     */
    public Double getVolumeIncrement() {
        return chromecastInitConfig != null ? chromecastInitConfig.getVolumeIncrement() : null;
    }

    public boolean isEnabled() {
        // Short-circuits, so a missing config reads as disabled rather than throwing.
        return chromecastInitConfig != null && chromecastInitConfig.isEnabled();
    }

}
