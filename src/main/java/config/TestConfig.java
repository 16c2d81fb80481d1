/*
 * Supplies an ESBConfig whose remote URL is fixed to the test config path and whose local file
 * name comes from the caller.
 */
package config;

import com.fenvatix.sdk.model.config.ESBConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TestConfig implements ESBConfig {
    public final String localConfigFileName;
    public final String configUrl;

    /**
     * The URL does not depend on the argument; only the file name varies between instances.
     */
    public TestConfig(String localConfigFileName) {
        super();
        this.localConfigFileName = localConfigFileName;
        this.configUrl = "https://config-cdn.example/prd-peg-data/default/android/v2.0/test/config.json";
    }

    // Falls back to the default file name when bit 0 of the mask is set.
    public TestConfig(String localConfigFileName, int obj, DefaultConstructorMarker marker) {
        // Bits of obj other than bit 0 are ignored, so a value of 0 keeps the given name.
        this((obj & 1) != 0 ? "config_test.json" : localConfigFileName);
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
