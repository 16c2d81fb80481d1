/*
 * Each setting is read once, in the constructor, into a final field, and the getters only return
 * those fields. Analytics, Chromecast, Lannotix and the playback selector come from the init
 * settings alone. Language, MPX, CDN and the media service URL come from the default config file
 * alone. Downloads joins the two, and the PEG URL comes from ConfigManager itself.
 */
package com.fenvatix.sdk.model;

import com.fenvatix.sdk.model.config.AnalyticsConfig;
import com.fenvatix.sdk.model.config.CDNConfig;
import com.fenvatix.sdk.model.config.ChromecastConfig;
import com.fenvatix.sdk.model.config.DownloadsConfig;
import com.fenvatix.sdk.model.config.LanguageConfig;
import com.fenvatix.sdk.model.config.MPXConfig;
import com.fenvatix.sdk.model.config.LannotixConfig;
import com.fenvatix.sdk.model.config.PlaybackSelectorConfig;
import com.fenvatix.sdk.model.config.file.ConfigFile;

import app.config.ConfigManager;

/**
 * The settings the SDK starts with: the app's init settings (SDKInitConfig) joined with the config
 * file that ConfigManager loaded, one part per feature area, and the base URLs of the services.
 */
public class SDKConfig {

    private final AnalyticsConfig analyticsConfig;
    private final ChromecastConfig chromecastConfig;
    private final DownloadsConfig downloadsConfig;
    private final LanguageConfig languageConfig;
    private final MPXConfig mpxConfig;
    private final LannotixConfig lannotixConfig;
    private final String pegApiBaseUrl;
    private final String mediaServiceBaseUrl;
    private final CDNConfig cdnConfig;
    private final PlaybackSelectorConfig playbackSelectorConfig;

    /**
     * Needs a non-null initConfig and a configManager whose default config file is non-null, since
     * both are used without a check; the file is fetched once so every part reads the same file.
     */
    public SDKConfig(SDKInitConfig initConfig, ConfigManager configManager) {
        ConfigFile configFile = configManager.getDefaultConfigFile();
        analyticsConfig = new AnalyticsConfig(initConfig.getAnalyticsInitConfig());
        chromecastConfig = new ChromecastConfig(initConfig.getChromecastInitConfig());
        // The only part built from both sources, with the init settings passed before the file
        // settings.
        downloadsConfig = new DownloadsConfig(initConfig.getDownloadsInitConfig(), configFile.getDownloadsConfig());
        languageConfig = new LanguageConfig(configFile.getLanguageConfig());
        mpxConfig = new MPXConfig(configFile.getMpxConfig());
        lannotixConfig = new LannotixConfig(initConfig.getLannotixInitConfig());
        // Taken from ConfigManager rather than from configFile, unlike the media service URL below
        // it.
        pegApiBaseUrl = configManager.getPegApiBaseUrl();
        mediaServiceBaseUrl = configFile.getMediaServiceBaseUrl();
        cdnConfig = new CDNConfig(configFile.getCDNConfig());
        playbackSelectorConfig = new PlaybackSelectorConfig(initConfig.getPlaybackSelectorInitConfig());
    }

    public AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    public ChromecastConfig getChromecastConfig() {
        return chromecastConfig;
    }

    public DownloadsConfig getDownloadsConfig() {
        return downloadsConfig;
    }

    public LanguageConfig getLanguageConfig() {
        return languageConfig;
    }

    public MPXConfig getMpxConfig() {
        return mpxConfig;
    }

    public LannotixConfig getLannotixConfig() {
        return lannotixConfig;
    }

    /**
     * ConfigManager.getPegApiBaseUrl(): the config's PEG URL up to "api/".
     */
    public String getPegApiBaseUrl() {
        return pegApiBaseUrl;
    }

    /**
     * The config file's value as it was read, with nothing appended or checked here.
     */
    public String getMediaServiceBaseUrl() {
        return mediaServiceBaseUrl;
    }

    public CDNConfig getCdnConfig() {
        return cdnConfig;
    }

    public PlaybackSelectorConfig getPlaybackSelectorConfig() {
        return playbackSelectorConfig;
    }
}
