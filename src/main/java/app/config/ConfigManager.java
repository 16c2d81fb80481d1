/*
 * Holds the app configuration and serves its values through ConfigProvider. The configuration is
 * first parsed from a bundled asset and then replaced by one fetched through ConfigService. Every
 * applied ConfigFile goes through applyConfig, which stores it in config, checks whether an update
 * is forced, notifies the manager listener and calls the callback. So when the asset loads, the
 * callback fires once for the asset and again for the remote result. Catalog URLs, MPX and
 * navigation settings come from a regional entry chosen by geolocation country, falling back to
 * the base config. The other getters read config directly, so they need init to have applied a
 * config first.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.sdk.SdkCore;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

import com.google.gson.Gson;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.config.file.CatalogUrlsConfig;
import com.fenvatix.sdk.model.config.file.ConfigFile;
import com.fenvatix.sdk.model.config.file.MPXConfigFile;
import com.fenvatix.sdk.model.config.file.NavigationConfig;
import com.fenvatix.sdk.model.onboarding.OnboardingTitlesResponse;
import com.fenvatix.sdk.model.peg.Geolocation;

import service.ConfigService;
import callbacks.ResultCallback;

import reporting.Reporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.annotation.Nullable;

public class ConfigManager extends ErrorTracker implements ConfigProvider {

    public static final String TAG = ConfigManager.class.getSimpleName();

    public ConfigService configService;

    /**
     * Replaced as a whole by each applyConfig call; null until the first asset or remote config is
     * applied.
     */
    public ConfigFile config;
    /**
     * When null, or when it has no country, getActiveConfigFile uses the base config.
     */
    @Nullable
    public Geolocation geolocation;
    /**
     * Read by shouldForceUpdate to look up the installed package version.
     */
    public Context context;

    public ConfigManager(ConfigService configService, ManagerListener managerListener ) {
        super(managerListener, ManagerListener.ManagerType.ConfigManager);

        this.configService = configService;
    }

    public void init(Context context, String configPath, String nginxToken, ConfigFileCallback callback) {
        // Stored before loading because applyConfig calls checkForceUpdate, which reads context
        // while the asset config is being applied.
        this.context = context;
        loadConfig(context, configPath, nginxToken, callback);
    }

    public boolean isConcurrencyV2Enabled() {
        return config.isConcurrencyV2Enabled();
    }

    @Override
    public Long getInitialDescriptorTime() {
        return config.getInitialDescriptorTime();
    }

    @Nullable
    public Long getHeartbeatIntervalSeconds(){
        return config.getHeartbeatIntervalSeconds();
    }

    public void setGeolocation(Geolocation geolocation) {
        this.geolocation = geolocation;
    }

    @Override
    public String getShareBaseUrl2() {
        // Only a null share URL is mapped to ""; the external links section itself must be
        // present.
        String shareBaseUrl = config.getExternalLinksConfig().getShareBaseUrl();
        return shareBaseUrl == null ? "" : shareBaseUrl;
    }

    @Override
    public String[] getLanguagesIso1() {
        return config.getLanguageConfig().getLanguagesISO1();
    }

    @Override
    public String getPegApiBaseUrl() {
        String url = config.getPegBaseUrl();

        // Cuts at the last "api", so "host/api/v1" becomes "host/api" and then "host/api/"; when
        // "api" is absent (-1) or at index 0, the URL is only given a trailing slash.
        int i = url.lastIndexOf("api");
        if (i > 0) {
            url = url.substring(0, i + 3); //keep everything up to and including api
        }

        //check if last char is '/'
        if (!url.endsWith("/")) {
            url += "/";
        }

        return url;
    }

    /**
     * The reports go to the PEG API (its v0.2 reports endpoint).
     */
    public String getReporterBaseUrl() {
        // Shares the PEG API base, so any change to its trimming also changes where reports go.
        return getPegApiBaseUrl();
    }

    @Override
    public String getMoviesUrl2() {
        return getCatalogUrlsConfig2().getMoviesUrl();
    }

    @Override
    public String getBaseContentUrl2() {
        return config.getWelcomePageConfig().getBaseContentUrl();
    }

    @Override
    public boolean shouldSkipOnboardingSubSelection() {
        // Uses the regional or default navigation settings; when both are missing, the flag is
        // false.
        NavigationConfig navigationConfig = getNavigationConfig2();
        if (navigationConfig != null) {
            return navigationConfig.skipOnboardingSubSelection();
        }
        return false;
    }

    @Override
    public boolean shouldSkipWelcome() {
        NavigationConfig navigationConfig = getNavigationConfig2();
        if (navigationConfig != null) {
           return navigationConfig.skipWelcome();
        }
        return false;
    }

    @Override
    public String getCdnImageBaseUrl() {
        // A missing CDN section yields "" rather than null.
        return config.getCDNConfig() != null ? config.getCDNConfig().CDNImageBaseUrl : "";
    }

    @Override
    public String getPortalFaqUrl() {
        return appendTrackingParam(config
                .getExternalLinksConfig()
                .getPortalFAQUrl());

    }

    @Override
    public String getChannelsTermsUrl2(String channelId) {
        // The configured terms URL is a format pattern that gets the SDK version name and then the
        // channel id, in that order, before the tracking parameter is added.
        return appendTrackingParam(String.format(config
                .getExternalLinksConfig()
                .getChannelsTermsUrl(), SdkCore.getInstance().getVersionName(), channelId));
    }

    @Override
    public String getDisneyUrl2() {
        return getCatalogUrlsConfig2().getDisneyUrl();
    }

    @Override
    public String getCustomSectionUrl2() {
        return getCatalogUrlsConfig2().getCustomSectionUrl();
    }

    @Override
    public boolean shouldForceUpdate() {
        // Both the config flag and a higher target version are needed; e.g. target 120 against
        // installed versionCode 115 returns true, while 115 against 115 returns false.
        if (!config.getForceToUpdate()) {
            return false;
        }

        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A failed package lookup is treated as "no forced update".
        if (packageInfo == null) {
            return false;
        }

        int version = packageInfo.versionCode;

        return config.getTargetVersion() > version;
    }

    @Override
    public void fetchOnboardingTitles(String geoRegion, OnboardingCallback listener) {
        // Only the exact string "northafrica" maps to "na"; null and every other region, including
        // differently cased values, map to "me".
        if (geoRegion != null && geoRegion.equals("northafrica")) {
            geoRegion = "na";
        } else {
            geoRegion = "me";
        }

        configService.fetchOnboardingTitles(geoRegion, new ResultCallback<OnboardingTitlesResponse>() {
            @Override
            public void onSuccess(OnboardingTitlesResponse result) {
                // Only the title list of the response is handed on to the listener.
                listener.onSuccess(result.getTitles());
            }

            @Override
            public void onError(FenvaTixError error) {
                listener.onError(error);
            }
        });
    }

    @Override
    public String getPortalTermsUrl2() {
        // Because "?lang=" is appended first, the tracking parameter is always joined with "&",
        // e.g. "T" becomes "T?lang=V&utm_source=mobileApp" for version name V.
        return appendTrackingParam(config
                .getExternalLinksConfig()
                .getPortalTermsUrl()
                + "?lang=" + SdkCore.getInstance().getVersionName());
    }

    @Override
    public String getPrivacyPolicyUrl2() {
        String version = SdkCore.getInstance().getVersionName();
        return appendTrackingParam(
                String.format(config.getExternalLinksConfig().getPrivacyPolicyUrl(),
                version));
    }

    @Override
    public String getDeleteAccountUrl() {
        // The "pt" tenant uses the delete-account URL unchanged; other tenants treat it as a
        // format pattern filled with the version name. The tenant short name must be non-null.
        if(config.getTenantShortName().equals("pt")) {
            return config.deleteAccountUrl();
        }
        return String.format(config.deleteAccountUrl(), SdkCore.getInstance().getVersionName());
    }

    @Override
    public String getSeriesUrl2() {
        return getCatalogUrlsConfig2().getSeriesUrl();
    }

    @Override
    public String getBaseChannelUrl2() {
        return getCatalogUrlsConfig2().getBaseChannelUrl();
    }

    /**
     * Picks the separator from whether a query string already exists: "a" becomes
     * "a?utm_source=mobileApp" and "a?x=1" becomes "a?x=1&utm_source=mobileApp".
     */
    public String appendTrackingParam(String url){
        if(!url.contains("?")){
            return url + "?utm_source=mobileApp";
        } else {
            return url + "&utm_source=mobileApp";
        }
    }

    public void checkForceUpdate() {
        // Runs on every applied config, so the asset config and the remote config can each raise
        // FORCE_TO_UPDATE_APP.
        if (shouldForceUpdate()) {
            notifyManager(ManagerListener.ManagerEvent.FORCE_TO_UPDATE_APP, null);
        }
    }

    public void handleInitError(FenvaTixError error, ConfigFileCallback callback) {
        // Errors are surfaced only when no config has been applied yet; a remote failure after a
        // successful asset load leaves the asset config active and does not call the callback.
        if (config == null) {
            notifyManager(ManagerListener.ManagerEvent.INIT_ERROR, null);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }

    @Nullable
    public NavigationConfig getNavigationConfig2() {
        // Prefers the regional navigation settings and falls back to the base config's when the
        // regional entry lacks them.
        ConfigFile configFile = getActiveConfigFile();
        NavigationConfig navigationConfig = null;
        if (configFile != null) {
            navigationConfig = configFile.getNavigationConfig();
        }
        if (navigationConfig == null) {
            navigationConfig = getDefaultConfigFile().getNavigationConfig();
        }
        return navigationConfig;
    }

    public ConfigFile getActiveConfigFile() {
        ConfigFile activeConfig = null;
        // Region keys are looked up in lower case, so a country "AB" selects the entry under "ab";
        // an unknown country falls back to the base config.
        if (geolocation != null && geolocation.getCountry() != null && config.getRegionalConfigs() != null) {
            activeConfig = (ConfigFile) config.getRegionalConfigs().get(geolocation.getCountry().toLowerCase());
        }
        if (activeConfig == null) {
            activeConfig = getDefaultConfigFile();
        }
        return activeConfig;
    }

    public ConfigFile getDefaultConfigFile() {
        return config;
    }

    public void loadConfig(Context context, String configPath, String nginxToken, ConfigFileCallback callback) {
        // The asset step is synchronous, so a valid bundled config is active before the remote
        // fetch completes; a missing or unreadable asset leaves config unchanged.
        ConfigFile configFile = readConfigFromAssets(context, configPath);
        applyConfigIfValid(configFile, callback);

        // The remote result replaces whatever the asset provided.
        fetchConfig(true, nginxToken, callback);
    }

    public ConfigFile readConfigFromAssets(Context context, String configPath) {
        String configFileContent = "";
        Gson gson = new Gson();
        ConfigFile config = null;
        BufferedReader bufferedReader = null;
        try {
            // A missing asset is only logged, and the method then returns null.
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(configPath)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bufferedReader != null) {
            try {
                String line = bufferedReader.readLine();
                while (line != null) {
                    // Lines are joined without separators, which JSON tolerates because line
                    // breaks are only whitespace between tokens.
                    configFileContent += line;
                    line = bufferedReader.readLine();
                }

                config = gson.fromJson(configFileContent, ConfigFile.class);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closed in finally so the asset stream is released even when reading fails.
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return config;
    }

    public void applyConfigIfValid(ConfigFile configFile, ConfigFileCallback callback) {
        if (configFile != null) {
            applyConfig(configFile, callback);
        }
    }

    public void fetchConfig(boolean fetchNew, String nginxToken, ConfigFileCallback callback) {
        configService.fetchConfigFile(fetchNew, nginxToken, new ResultCallback<ConfigFile>() {

            @Override
            public void onSuccess(ConfigFile result) {
                // A null remote config is reported as a warning, and the callback is not called in
                // that case.
                if (result != null) {
                    applyConfig(result, callback);
                } else {
                    Reporter.create(Reporter.AppSection.SYSTEM)
                            .setLevel(Reporter.LogLevel.WARNING)
                            .reportDefault(Reporter.ReportBuilder.create()
                                    .setErrorType("ConfigFileNull"))
                            .send();
                }
            }

            @Override
            public void onError(FenvaTixError error) {
                // Remote failures go through handleInitError, so they are reported only when no
                // config is active.
                handleInitError(error, callback);
            }
        });
    }

    public void applyConfig(ConfigFile configFile, ConfigFileCallback callback) {
        // Must be assigned before checkForceUpdate, which reads config, and before INIT is sent,
        // so listeners see the new values.
        this.config = configFile;
        checkForceUpdate();
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
        if (callback != null) {
            callback.onSuccess(configFile);
        }
    }

    public CatalogUrlsConfig getCatalogUrlsConfig2() {
        // Catalog URLs come from the active config, so they change when the geolocation changes.
        return getActiveConfigFile().getCatalogUrlsConfig();
    }

    public MPXConfigFile getMpxConfig2() {
        return getActiveConfigFile().getMpxConfig();
    }

    @Override
    public boolean isCdnSelectorEnabled() {
        return config.isCDNSelectorEnabled();
    }

    @Override
    public Boolean shouldShowPaymentInformation() {
        return config.showPaymentInformation();
    }

    @Override
    public Boolean shouldShowPaymentMethodScreen() {
        return config.showPaymentMethodScreen();
    }

    @Override
    public String getEnvironment() {
        return config.getName();
    }

    @Override
    public String getPartnerLogoUrlPrefix(){
        return config.getPartnerLogoUrlPrefix();
    }

    @Override
    public String getPaymentMethodLogosUrl(){
        return config.getPaymentMethodLogosUrl();
    }

    @Override
    public boolean isRatingCalloutEnabled() {
        return config.isRatingCalloutEnabled();
    }

    @Override
    public boolean arePlaybackLimitationsEnabled() {
        return config.arePlaybackLimitationsEnabled();
    }

    @Override
    public String getKidsUrl2() {
        return getCatalogUrlsConfig2().getKidsUrl();
    }

    @Override
    public Boolean canDeleteAccount() {
        return config.enableDeleteAccount();
    }

    @Override
    public String getImageCacheVersion() {
        return config.getImageCacheVersion();
    }
}
