/*
 * Checks two URL derivations: ConfigManager.getPegApiBaseUrl from the config's pegBaseUrl, and
 * ConfigService.getConfigUrl with and without the host system property. System properties are
 * process-wide, so the property is cleared both before and after each test.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import com.fenvatix.sdk.model.config.file.ConfigFile;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import service.ConfigService;

/**
 * The URLs the start is built on: the PEG API base that the clients take from the config, and the
 * config URL that the setting moves onto this machine.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConfigUrlsTest {

    private static String pegApiBaseUrl(String pegBaseUrl) {
        // Both dependencies are null, and the config is set directly from JSON holding only
        // pegBaseUrl, so nothing is loaded.
        ConfigManager manager = new ConfigManager(null, null);
        manager.config = new Gson().fromJson("{\"pegBaseUrl\": \"" + pegBaseUrl + "\"}", ConfigFile.class);
        return manager.getPegApiBaseUrl();
    }

    @Before
    @After
    public void clearHost() {
        System.clearProperty(ConfigService.HOST_PROPERTY);
    }

    @Test
    public void pegApiBaseUrlEndsAfterTheLastApiWithASlash() {
        assertEquals("http://localhost:18080/api/", pegApiBaseUrl("http://localhost:18080/api/v1"));
        assertEquals("https://api.host/peg/api/", pegApiBaseUrl("https://api.host/peg/api/v0.2/"));
        assertEquals("https://host/peg/", pegApiBaseUrl("https://host/peg"));
    }

    @Test
    public void hostSettingReplacesOnlyTheConfigUrlsSchemeAndHost() {
        ConfigService service = new ConfigService(null);
        service.setConfigUrl("https://config-cdn.example/prd-peg-data/default/android/v2.0/config.json");
        assertEquals("https://config-cdn.example/prd-peg-data/default/android/v2.0/config.json", service.getConfigUrl());

        System.setProperty(ConfigService.HOST_PROPERTY, "http://localhost:18080/");
        assertEquals("http://localhost:18080/prd-peg-data/default/android/v2.0/config.json", service.getConfigUrl());
    }
}
