/*
 * Supplies fixed Cast settings to the SDK through ChromecastInitConfig: an application id, a
 * custom message namespace, the activity class to open for casting content and a volume step, and
 * it reports itself enabled. Each value is a constant.
 */
package app.chromecast;

import com.lanlemex.starz.ui.features.chromecast.activity.CastingContentActivity;
import com.fenvatix.sdk.model.config.init.ChromecastInitConfig;

public final class ChromecastConfigFour implements ChromecastInitConfig {
    public final String applicationId = "YOUR_CAST_APPLICATION_ID";
    public final String namespace = "urn:x-cast:vuplay.chromecast";
    public final double volumeIncrement = 0.05;

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public String getNameSpace() {
        return namespace;
    }

    @Override
    public Class<?> getTargetActivity() {
        return CastingContentActivity.class;
    }

    @Override
    public Double getVolumeIncrement() {
        // The primitive double field is autoboxed into the Double that the interface requires.
        return volumeIncrement;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
