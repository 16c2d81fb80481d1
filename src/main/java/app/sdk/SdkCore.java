package app.sdk;

import android.content.Context;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.chromecast.CastManager;
import com.fenvatix.sdk.managers.downloads.DownloadManager;
import com.fenvatix.sdk.model.SDKConfig;
import com.fenvatix.sdk.model.SDKInitConfig;
import com.fenvatix.sdk.model.config.file.ConfigFile;
import com.fenvatix.sdk.model.peg.User;

import account.service.SubscriptionBillingManager;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.catalog2.MediaCatalogImpl;
import app.channel.ChannelsManager;
import app.concurrency.Stoppable;
import app.config.ConfigManager;
import app.config.ConfigProvider;
import app.error.OfflineReportManager;
import app.manager.DevicesManager;
import app.manager.MediaListManager;
import app.manager.UserManagerImpl;
import app.network.NetworkMonitor;
import app.session.SessionManager;
import app.translation.TranslationManager;
import entitlement.EntitlementManagerImpl;
import entitlement.PurchaseManager;
import entitlement.UserManager;
import epg.EpgManager;
import lannotix.LannotixTokenService;
import playback3.PlayerManager;

/**
 * The SDK (one per process): BaseSdk's session and managers, started in two steps. init2 builds
 * it; fetchConfig2 loads the config (the bundled file, then the remote one) and with it starts the
 * managers, and answers once every manager has reported in, or with the error that stopped it.
 */
public class SdkCore extends BaseSdk {

    /**
     * The bundled config that ConfigManager reads when the ESB config names none.
     */
    public static final String DEFAULT_CONFIG_FILE = "config.json";

    public interface InitCallback {
        void onSuccess();

        void onError(FenvaTixError error);
    }

    private static SdkCore instance;

    private final SDKInitConfig initConfig;

    private FenvaTixError initError;

    public SdkCore(Context context, SDKInitConfig initConfig) {
        super(context, initConfig);
        this.initConfig = initConfig;
    }

    public static synchronized SdkCore init2(Context context, SDKInitConfig initConfig) {
        instance = new SdkCore(context.getApplicationContext(), initConfig);
        return instance;
    }

    /**
     * Releases the current SDK, if any; getInstance gives null until the next init2.
     */
    public static synchronized void release2() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public static synchronized SdkCore getInstance() {
        return instance;
    }

    /**
     * Loads the config, then starts the managers with it. The first config applied (the bundled
     * one, when it reads) starts them; a config error before any config is applied ends the start.
     */
    public void fetchConfig2(final InitCallback callback) {
        final ConfigManager configManager = getConfigManager();
        configManager.configService.setConfigUrl(initConfig.getESBConfig().getConfigUrl());
        String localFile = initConfig.getESBConfig().getLocalConfigFileName();
        final boolean[] started = {false};
        configManager.init(getContext(), localFile != null ? localFile : DEFAULT_CONFIG_FILE, null,
                new ConfigProvider.ConfigFileCallback() {
                    @Override
                    public void onSuccess(ConfigFile result) {
                        if (started[0] || getContext() == null) {
                            return;
                        }
                        started[0] = true;
                        initSdk(new SDKConfig(initConfig, configManager), new InitListener() {
                            @Override
                            public void onInitSuccess() {
                                // The geolocation-based components (analytics, tagged with the
                                // country) start once the geolocation is known.
                                getGeoData().fetchGeolocation(false, null, true);
                                callback.onSuccess();
                            }

                            @Override
                            public void onInitError(FenvaTixError error) {
                                initError = error;
                                callback.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onError(FenvaTixError error) {
                        if (!started[0]) {
                            initError = error;
                            callback.onError(error);
                        }
                    }
                });
    }

    /**
     * The error that ended the start, null while it runs or once it succeeded.
     */
    public FenvaTixError getInitError() {
        return initError;
    }

    /**
     * Drops the cached API answers (memory and file).
     */
    public void clearCache() {
        sessionManager.getSessionCache().clear();
        sessionManager.getUserCache().clear();
    }

    /**
     * Publishes the event to the analytics trackers.
     */
    public void addObserver(AnalyticsEvent event) {
        AnalyticsTracker tracker = getAnalyticsTracker();
        if (tracker != null) {
            tracker.trackEvent(event);
        }
    }

    public User getCurrentUser() {
        return getUser();
    }

    public String getUserId() {
        return sessionManager.getSessionData().getGlobalUserId();
    }

    public String getAuthToken() {
        return getAccessToken();
    }

    public String getMediaToken() {
        return sessionManager.getSessionData().getMediaAccessToken();
    }

    public String getLanguage() {
        return getVersionName();
    }

    public String getConnectionType() {
        return getNetworkMonitor().getNetworkType();
    }

    // region Managers (those that SdkComponents built; null before the config started them)

    public ConfigManager getConfigManager() {
        return componentHub.getConfigManager();
    }

    public EntitlementManagerImpl getCatalogManager() {
        return componentHub.getGeolocationManager();
    }

    public PurchaseManager getCatalogCache() {
        return componentHub.getPurchaseManager();
    }

    public UserManager getCatalogRepository() {
        return componentHub.getUserManager();
    }

    public UserManagerImpl getDownloadStatusManager() {
        return componentHub.getDeviceManager();
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return componentHub.getAnalyticsManager();
    }

    public SubscriptionBillingManager getSessionManager() {
        return componentHub.getAuthManager();
    }

    public ChannelsManager getChannelManager() {
        return componentHub.getChannelManager();
    }

    public CastManager getChromecastManager() {
        return componentHub.getChromecastManager();
    }

    public CastManager getChromecastPlayer() {
        return componentHub.getChromecastManager();
    }

    public DevicesManager getDevicesManager() {
        return componentHub.getDevicesManager();
    }

    public EpgManager getEpgManager() {
        return componentHub.getEpgManager();
    }

    public TranslationManager getTranslationManager() {
        return componentHub.getTranslationManager();
    }

    public MediaCatalogImpl getMediaCatalogManager() {
        return componentHub.getMpxManager();
    }

    public MediaListManager getMediaListManager() {
        return componentHub.getMediaListManager();
    }

    public NetworkMonitor getNetworkMonitor() {
        return componentHub.getNetworkMonitor();
    }

    public LannotixTokenService getLocalizationManager() {
        return (LannotixTokenService) componentHub.getVoucherManager();
    }

    public PlayerManager getPlayerManager() {
        return componentHub.getPlayerManager();
    }

    public OfflineReportManager getReportManager() {
        return componentHub.getReportManager();
    }

    public SessionManager getTrackingManager() {
        return componentHub.sessionManager;
    }

    @Override
    public DownloadManager getDownloadsManager() {
        return componentHub.getDownloadManager();
    }

    @Override
    public Stoppable getConcurrencyManager() {
        return componentHub.getConcurrencyManager();
    }

    // endregion
}
