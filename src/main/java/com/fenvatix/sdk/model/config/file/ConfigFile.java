/*
 * Top-level config model holding scalars, feature flags, URLs and nested config file objects, read
 * through getters with no setters. Regional variants nest as further ConfigFile objects keyed by
 * string, so the type is recursive. Some flags have field initializers as defaults, boxed Boolean
 * and Long fields can be null, and removeCache is stored as a string and turned into a boolean on
 * read.
 */
package com.fenvatix.sdk.model.config.file;

import java.util.Map;

import javax.annotation.Nullable;

public class ConfigFile {

    private String name;

    private int targetVersion;

    private boolean forceToUpdate;

    private NavigationConfig navigationConfig;

    private CatalogUrlsConfig catalogUrls;

    /**
     * Starts true, so it reads as enabled unless the field is assigned otherwise.
     */
    private boolean ratingCalloutEnabled = true;

    private CDNConfigFile cdnConfig;

    private boolean CDNSelectorEnabled = false;

    /**
     * Kept as a string; isRemoveCache parses it.
     */
    private String removeCache;

    private String deleteAccountUrl;

    private String mediaServiceBaseUrl;

    private DownloadsConfigFile downloadsConfig;

    private String pegBaseUrl;

    private String staticPegBaseUrl;

    private String partnerLogoUrlPrefix;

    private GigyaConfigFile gigyaConfig;

    private ExternalLinksConfigFile externalLinksConfig;

    private String tenantShortName;

    /**
     * The concurrency and playback limitation flags all start false.
     */
    private boolean concurrencyEnabled = false;

    private boolean concurrencyV2Enabled = false;

    private boolean playbackLimitationsEnabled = false;

    /**
     * Boxed, so it is null until assigned, unlike the primitive fields, which default to 0 or
     * false.
     */
    private Long initialDescriptorTime;

    /**
     * Explicitly null; getHeartbeatIntervalSeconds is marked Nullable to match.
     */
    private Long heartbeatIntervalSeconds = null;

    private MPXConfigFile mpxConfig;

    /**
     * Boxed Boolean, so enableDeleteAccount may return null, and callers must handle three states.
     */
    private Boolean enableDeleteAccount;

    private WelcomePageConfigFile welcomePageConfig;

    private Boolean showPaymentInformation;

    private Boolean showPaymentMethodScreen;

    private String pinLoginKey;

    private String pinLoginBaseUrl;

    private String defaultCDNUrl;

    /**
     * Maps a string key to a nested ConfigFile of the same shape, which can hold its own
     * regionalConfigs.
     */
    private Map<String, ConfigFile> regionalConfigs;

    private String imageCacheVersion;

    private String loginQRCodeBaseUrl;

    private LanguageConfigFile languageConfig;

    private String paymentMethodLogosUrl;

    private String getRemoveCache() {
        return removeCache;
    }

    private boolean isForceToUpdate() {
        return forceToUpdate;
    }

    public boolean arePlaybackLimitationsEnabled() {
        return playbackLimitationsEnabled;
    }

    public String deleteAccountUrl() {
        return deleteAccountUrl;
    }

    public Boolean enableDeleteAccount() {
        return enableDeleteAccount;
    }

    public CDNConfigFile getCDNConfig() {
        return cdnConfig;
    }

    public CatalogUrlsConfig getCatalogUrlsConfig() {
        return catalogUrls;
    }

    public String getDefaultCDNUrl() {
        return defaultCDNUrl;
    }

    public DownloadsConfigFile getDownloadsConfig() {
        return downloadsConfig;
    }

    public ExternalLinksConfigFile getExternalLinksConfig() {
        return externalLinksConfig;
    }

    public boolean getForceToUpdate() {
        return forceToUpdate;
    }

    public GigyaConfigFile getGigyaConfig() {
        return gigyaConfig;
    }

    @Nullable
    public Long getHeartbeatIntervalSeconds() {
        return heartbeatIntervalSeconds;
    }

    public LanguageConfigFile getLanguageConfig() {
        return languageConfig;
    }

    public String getImageCacheVersion() {
        return imageCacheVersion;
    }

    public String getLoginQRCodeBaseUrl() {
        return loginQRCodeBaseUrl;
    }

    /**
     * Returns the boxed value, so null when unset.
     */
    public Long getInitialDescriptorTime() {
        return initialDescriptorTime;
    }

    public String getMediaServiceBaseUrl() {
        return mediaServiceBaseUrl;
    }

    public MPXConfigFile getMpxConfig() {
        return mpxConfig;
    }

    public String getName() {
        return name;
    }

    public NavigationConfig getNavigationConfig() {
        return navigationConfig;
    }

    public String getPaymentMethodLogosUrl() {
        return paymentMethodLogosUrl;
    }

    public String getPartnerLogoUrlPrefix() {
        return partnerLogoUrlPrefix;
    }

    public String getPegBaseUrl() {
        return pegBaseUrl;
    }

    public String getPinLoginBaseUrl() {
        return pinLoginBaseUrl;
    }

    public String getPinLoginKey() {
        return pinLoginKey;
    }

    /**
     * Returns the map itself, or null when absent; the getter makes no copy.
     */
    public Map<String, ConfigFile> getRegionalConfigs() {
        return regionalConfigs;
    }

    public String getStaticPegBaseUrl() {
        return staticPegBaseUrl;
    }

    /**
     * An int, so 0 when never assigned.
     */
    public int getTargetVersion() {
        return targetVersion;
    }

    public String getTenantShortName() {
        return tenantShortName;
    }

    public WelcomePageConfigFile getWelcomePageConfig() {
        return welcomePageConfig;
    }

    public boolean isCDNSelectorEnabled() {
        return CDNSelectorEnabled;
    }

    public boolean isConcurrencyEnabled() {
        return concurrencyEnabled;
    }

    public boolean isConcurrencyV2Enabled() {
        return concurrencyV2Enabled;
    }

    public boolean isRatingCalloutEnabled() {
        return ratingCalloutEnabled;
    }

    public boolean isRemoveCache() {
        // Boolean.parseBoolean yields true only for "true" in any letter case: "TRUE" gives true,
        // "yes" gives false, and null gives false.
        return Boolean.parseBoolean(removeCache);
    }

    /**
     * May return null, as may showPaymentMethodScreen below.
     */
    public Boolean showPaymentInformation() {
        return showPaymentInformation;
    }

    public Boolean showPaymentMethodScreen() {
        return showPaymentMethodScreen;
    }

}
