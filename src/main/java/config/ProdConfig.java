/*
 * Supplies an ESBConfig whose remote URL is fixed to the production config path and whose local
 * file name comes from the caller.
 */
package config;

import com.fenvatix.sdk.model.config.ESBConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProdConfig implements ESBConfig {
    public final String localConfigFileName;
    public final String configUrl;

    /**
     * The URL does not depend on the argument; only the file name varies between instances.
     */
    public ProdConfig(String localConfigFileName) {
        this.localConfigFileName = localConfigFileName;
        this.configUrl = "https://config-cdn.example/prd-peg-data/default/android/v2.0/config.json";
    }

    // Falls back to the default file name when bit 0 of the mask is set.
    public ProdConfig(String localConfigFileName, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits other than bit 0 are ignored, so a mask of 0 keeps the given name.
        this((defaultsMask & 1) != 0 ? "config.json" : localConfigFileName);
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
