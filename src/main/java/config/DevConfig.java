/*
 * Supplies an ESBConfig whose remote URL is fixed to the dev config path and whose local file name
 * comes from the caller.
 */
package config;

import com.fenvatix.sdk.model.config.ESBConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DevConfig implements ESBConfig {

    public final String localConfigFileName;
    public final String configUrl;


    /**
     * The URL does not depend on the argument; only the file name varies between instances.
     */
    public DevConfig(String localConfigFileName) {
        this.localConfigFileName = localConfigFileName;
        this.configUrl = "https://config-cdn.example/prd-peg-data/default/android/v2.0/dev/config.json";
    }

    // Falls back to the default file name when bit 0 of the mask is set.
    public DevConfig(String localConfigFileName, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits other than bit 0 are ignored, so a mask of 0 keeps the given name.
        this((defaultsMask & 1) != 0 ? "config_dev.json" : localConfigFileName);
    }

    @Override
    public String getConfigUrl() {
        return this.configUrl;
    }

    @Override
    public String getLocalConfigFileName() {
        return this.localConfigFileName;
    }


}
