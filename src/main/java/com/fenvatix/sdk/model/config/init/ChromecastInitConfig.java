/*
 * Getters for Chromecast setup; the volume increment is a boxed Double, so it may be null.
 */
package com.fenvatix.sdk.model.config.init;

public interface ChromecastInitConfig {
    public String getApplicationId();
    public boolean isEnabled();
    public String getNameSpace();
    public Double getVolumeIncrement();
    public Class<?> getTargetActivity();

}
