/*
 * Builds and holds the SDK's managers in two phases. The constructor creates only ConfigManager.
 * initManagers then builds the rest from the data sources that CanPlaybackCallback supplies,
 * wiring managers into one another and giving each the same ManagerListener. onConfigLoaded later
 * pushes geolocation and MPX settings into managers that must already exist, so it has to follow
 * initManagers.
 */
package app.sdk.core;

import android.content.Context;

import account.service.SubscriptionBillingManager;

import app.analytics.AnalyticsTracker;
import app.catalog2.MediaCatalogImpl;
import app.catalog2.MediaCatalogManager;
import app.channel.ChannelsManager;
import app.concurrency.ConcurrencyManager;
import app.concurrency.ConcurrencyManager2;
import app.concurrency.Stoppable;
import app.concurrency.TitleLockListener;
import app.concurrencycontrol.ConcurrencyHandler;
import app.config.ConfigManager;
import app.coroutine.CoroutineScopes;
import epg.EpgManager;
import app.epgdata.EpgDataManager;
import app.error.OfflineReportManager;
import app.manager.DevicesManager;
import app.manager.MediaListManager;
import app.manager.UserManagerImpl;
import app.manager.VoucherManager;
import app.network.NetworkMonitor;
import app.network.NetworkStatus;
import app.providers.CanPlaybackCallback;
import app.session.SessionManager;
import app.storage.DiskCache;
import app.translation.TranslationManager;

import com.fenvatix.sdk.managers.chromecast.CastManager;
import com.fenvatix.sdk.managers.downloads.ContentDownloadManager;
import com.fenvatix.sdk.model.SDKConfig;
import com.fenvatix.sdk.model.config.MPXConfig;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.utils.DeviceUtils;

import entitlement.EntitlementManagerImpl;
import entitlement.PurchaseManager;
import entitlement.UserManager;

import lannotix.LannotixTokenService;
import lannotix.TokenService;

import playback3.PlayerManager;

import java.util.HashMap;

/**
 * Holds the SDK managers. Only configManager exists after construction; every other field is
 * null until initManagers runs. Field names do not follow their types (voucherManager holds a
 * TokenService, geolocationManager an EntitlementManagerImpl), and the getters return the
 * fields, so go by the declared type.
 */
public class SdkComponents {

    public ConfigManager configManager;
    public SessionManager sessionManager;
    public EntitlementManagerImpl geolocationManager;
    public UserManager userManager;
    /**
     * Assigned before initTranslations runs, since TranslationManager, the billing manager,
     * downloads and concurrency V2 all receive it.
     */
    public UserManagerImpl deviceManager;
    public DevicesManager devicesManager;
    /**
     * Has no getter, and the same holds for sessionManager, concurrencyHandler and
     * concurrencyManagerV2; all four are reached through their public fields.
     */
    public VoucherManager mediaCatalogManager;
    public ConcurrencyManager concurrencyManager;
    public PurchaseManager purchaseManager;
    public MediaListManager mediaListManager;
    public TokenService voucherManager;
    public SubscriptionBillingManager authManager;
    public ChannelsManager channelManager;
    /**
     * Declared as MediaCatalogImpl but assigned a MediaCatalogManager, so getMpxManager returns
     * that instance under the wider type.
     */
    public MediaCatalogImpl mediaManager;
    public TranslationManager translationManager;
    public EpgManager epgManager;
    public NetworkMonitor networkMonitor;
    public CastManager chromecastManager;
    public ContentDownloadManager downloadManager;
    public ConcurrencyHandler concurrencyHandler;
    public TitleLockListener concurrencyManagerV2;
    public AnalyticsTracker analyticsManager;
    public EpgDataManager epgDataManager;
    public PlayerManager playerManager;
    public OfflineReportManager reportManager;

    public Context context;
    public ManagerListener managerListener;


    /**
     * managerAccessor is dereferenced at once, so it must not be null. It is not kept;
     * initManagers takes its data sources from its own callback argument.
     */
    public SdkComponents(Context context,
                         CanPlaybackCallback managerAccessor,
                         ManagerListener managerListener) {
        this.context = context;
        this.managerListener = managerListener;

        // Built here so getConfigManager works before the other managers exist.
        this.configManager = new ConfigManager(managerAccessor.getConfigDataSource(), managerListener);
    }

    /**
     * Reads deviceManager as it stands, so a call made before initManagers passes a null device
     * manager. Each call replaces translationManager. The map holds two entries: the base
     * translation file name and the value of getLanguagesISO1.
     */
    public void initTranslations(SDKConfig sdkLibConfig, CanPlaybackCallback canPlaybackCallback) {
        HashMap<String, Object> langCfg = new HashMap<>();
        langCfg.put("BASE_TRANSLATION_FILENAME",
                sdkLibConfig.getLanguageConfig().getLangFileName());
        langCfg.put("AVAILABLE_LANGUAGES",
                sdkLibConfig.getLanguageConfig().getLanguagesISO1());

        translationManager = new TranslationManager(canPlaybackCallback.getTranslationDataSource(),
                langCfg, context, deviceManager, managerListener, new CoroutineScopes());
    }

    /**
     * Order matters: each manager is built after the ones it receives, since a field not yet
     * assigned is still null, or an older instance on a repeat call. For example purchaseManager
     * needs devicesManager and concurrencyManager; channelManager, epgManager and
     * downloadManager need authManager; playerManager needs reportManager, concurrencyManagerV2
     * and most of the others.
     */
    public void initManagers(SDKConfig sdkLibConfig, CanPlaybackCallback canPlaybackCallback, String identifier) {
        // Create manager instances

        this.analyticsManager = new AnalyticsTracker(
                this.context,
                sdkLibConfig.getAnalyticsConfig(),
                this.managerListener);

        // Both the entitlement and the geolocation data sources feed this one manager. Channels,
        // catalog, EPG and concurrency V2 receive it below, and onConfigLoaded reads its
        // geolocation.
        geolocationManager = new EntitlementManagerImpl(this.context,
                canPlaybackCallback.getEntitlementDataSource(),
                canPlaybackCallback.getGeolocationDataSource(),
                managerListener);

        userManager = new UserManager(canPlaybackCallback.getUserDataSource(),
                canPlaybackCallback.getSharedDataSource(), managerListener);

        // The device type is derived from the context here, and again for the media catalog
        // further down.
        deviceManager = new UserManagerImpl(canPlaybackCallback.getSharedDataSource(),
                DeviceUtils.getDeviceType(this.context),
                canPlaybackCallback.getEntitlementDataSource(),
                managerListener);

        /*
          This needs to be under the deviceManager because the translation manager
          is built with the deviceManager instance.
         */
        initTranslations(sdkLibConfig, canPlaybackCallback);

        devicesManager = new DevicesManager(context,
                canPlaybackCallback.getDevicesDataSource(),
                managerListener);

        mediaCatalogManager = new VoucherManager(context,
                canPlaybackCallback.getVoucherDataSource(),
                managerListener);

        // Must come before purchaseManager, which receives it.
        concurrencyManager = new ConcurrencyManager(context,
                canPlaybackCallback.getConcurrencyDataSource(),
                canPlaybackCallback.getSharedDataSource(),
                managerListener);

        purchaseManager = new PurchaseManager(context, devicesManager,
                concurrencyManager, managerListener);


        mediaListManager = new MediaListManager(canPlaybackCallback.getMediaListDataSource(),
                managerListener);

        // Receives only its data source; unlike the other managers it is not given
        // managerListener.
        voucherManager = new LannotixTokenService(
                canPlaybackCallback.getLannotixDataSource());


        // Built after deviceManager, which it receives together with the app identifier.
        // channelManager, epgManager, downloadManager and concurrencyManagerV2 below all depend on
        // it.
        authManager = new SubscriptionBillingManager(canPlaybackCallback.getBillingDataSource(),
                        context,
                        this.managerListener,
                        identifier,
                    canPlaybackCallback.getSubscriptionDataSource(),
                        deviceManager);

        channelManager = new ChannelsManager(authManager, geolocationManager,
                managerListener);

        // Takes translationManager from the initTranslations call above and its MPX settings from
        // the SDK config; onConfigLoaded later updates its titles URL from the loaded config.
        mediaManager = new MediaCatalogManager(sdkLibConfig.getMpxConfig(),
                DeviceUtils.getDeviceType(this.context),
                identifier,
                canPlaybackCallback.getMediaCatalogDataSource(),
                this.managerListener,
                this.translationManager,
                this.geolocationManager
        );

        epgManager = new EpgManager(canPlaybackCallback.getEpgDataSource(),
                authManager, translationManager, geolocationManager, managerListener);


        this.networkMonitor = new NetworkMonitor(this.context, this.managerListener);

        // Needs deviceManager, purchaseManager and authManager, all assigned earlier in this
        // method.
        downloadManager = new ContentDownloadManager(
                this.context,
                canPlaybackCallback.getDownloadsDataSource(),
                sdkLibConfig.getDownloadsConfig(),
                deviceManager,
                purchaseManager,
                authManager,
                managerListener);

        concurrencyHandler = new ConcurrencyHandler(this.context,
                canPlaybackCallback.getConcurrencyHandlerDataSource(),
                this.managerListener);

        epgDataManager = new EpgDataManager(canPlaybackCallback.getEpgEventsDataSource(), this.managerListener);

        // Always constructed, so getChromecastManager is non-null after initManagers even when
        // casting is disabled. getChromecastConfig is dereferenced and must not return null.
        chromecastManager = new CastManager(this.context, canPlaybackCallback.getChromecastDataSource(),
                userManager,
                mediaManager,
                mediaListManager,
                translationManager,
                managerListener);

        // initialize only if enabled
        if (sdkLibConfig.getChromecastConfig().isEnabled())
            chromecastManager.initialize();

        // Needs networkMonitor, the NetworkMonitor built earlier.
        reportManager = new OfflineReportManager(new DiskCache(context), this.networkMonitor, this.managerListener);

        // I need to instantiate this before the playerManager -------------------------------------
        concurrencyManagerV2 = new ConcurrencyManager2(this.context, mediaListManager, configManager,
                geolocationManager, authManager, deviceManager, canPlaybackCallback.getConcurrencyV2DataSource(), this.managerListener);
        // ------------------------------------------------------------------------------

        playerManager = new PlayerManager(canPlaybackCallback.getSharedDataSource(),
                configManager,
                userManager,
                purchaseManager, concurrencyHandler,
                downloadManager,
                analyticsManager,
                mediaListManager,
                reportManager,
                canPlaybackCallback.getPlayerDataSource(),
                concurrencyManagerV2,
                this.managerListener);

        // Built last; nothing else in this method depends on it.
        sessionManager = new SessionManager(canPlaybackCallback.getSessionDataSource(),
                identifier, this.managerListener);

    }

    /**
     * analyticsManager and mediaManager are used without null checks, so this throws
     * NullPointerException unless initManagers ran first. Only geolocationManager is guarded; when
     * it is null, setGeolocation receives null.
     */
    public void onConfigLoaded() {
        Geolocation geoloc = geolocationManager != null ? geolocationManager.getGeolocation() : null;
        configManager.setGeolocation(geoloc);
        analyticsManager.initialize();

        // Wraps the loaded MPX settings in a new MPXConfig on each call.
        mediaManager.updateTitlesUrl(new MPXConfig(configManager.getMpxConfig2()));
    }

    public AnalyticsTracker getAnalyticsManager() {
        return analyticsManager;
    }

    public SubscriptionBillingManager getAuthManager() {
        return authManager;
    }

    public ChannelsManager getChannelManager() {
        return channelManager;
    }

    public CastManager getChromecastManager() {
        return chromecastManager;
    }

    /**
     * Exposes the ConcurrencyManager only through the Stoppable type.
     */
    public Stoppable getConcurrencyManager() {
        return concurrencyManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public ContentDownloadManager getDownloadManager() {
        return downloadManager;
    }

    public DevicesManager getDevicesManager() {
        return devicesManager;
    }

    public EntitlementManagerImpl getGeolocationManager() {
        return geolocationManager;
    }

    public EpgManager getEpgManager() {
        return epgManager;
    }

    public TranslationManager getTranslationManager() {
        return translationManager;
    }

    /**
     * Returns mediaManager, the media catalog instance.
     */
    public MediaCatalogImpl getMpxManager() {
        return mediaManager;
    }

    public MediaListManager getMediaListManager() {
        return mediaListManager;
    }

    /**
     * Returns the same NetworkMonitor as getNetworkMonitor, typed as NetworkStatus.
     */
    public NetworkStatus getNetworkStatus() {
        return networkMonitor;
    }

    public NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public TokenService getVoucherManager() {
        return voucherManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public OfflineReportManager getReportManager() {
        return reportManager;
    }

    public PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public EpgDataManager getEpgDataManager() {
        return epgDataManager;
    }

    public UserManagerImpl getDeviceManager() {
        return deviceManager;
    }
}
