/*
 * Supplies an ESBConfig whose remote URL is fixed to the stage config path and whose local file
 * name comes from the caller.
 */
package config;

import com.fenvatix.sdk.model.config.ESBConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StageConfig implements ESBConfig {

    public final String configUrl;

    @Override
    public String getConfigUrl() {
        return this.configUrl;
    }

    public final String localConfigFileName;

    @Override
    public String getLocalConfigFileName() {
        return this.localConfigFileName;
    }

    /**
     * The URL does not depend on the argument; only the file name varies between instances.
     */
    public StageConfig(String localConfigFileName) {
        this.localConfigFileName = localConfigFileName;
        this.configUrl = "https://config-cdn.example/prd-peg-data/default/android/v2.0/stage/config.json";
    }

    // Falls back to the default file name when bit 0 of the mask is set.
    public StageConfig(String localConfigFileName, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits other than bit 0 are ignored, so a mask of 0 keeps the given name.
        this((defaultsMask & 1) != 0 ? "config_stage.json" : localConfigFileName);
    }
}
