/*
 * Builds the SDK's session objects in two phases. The constructor creates the device-side stores,
 * the memory and disk caches, the caching fetcher over them, one shared OkHttpClient and the
 * config service. initSession then builds every backend client and repository from the config's
 * base URLs, and it rebuilds them on each call. The CanPlaybackCallback getters hand these objects
 * out: the client getters return null until initSession has run, while the store getters work from
 * construction. onNetworkOk and onNetworkLost only switch the fetcher's network flag.
 */
package session;

import android.content.Context;

import com.fenvatix.sdk.cache.PendingGIAPSubCache;
import com.fenvatix.sdk.model.SDKConfig;
import com.fenvatix.sdk.rest.peg.PegApiClient;
import com.fenvatix.sdk.rest.peg.PegApiService;

import account.service2.AuthService;
import account.service2.ConcurrencyChecker;
import account.service2.ConcurrencyStopper;
import account.service2.DeviceInfo;
import account.service2.DeviceManager;
import account.service2.LannotixTokenService;
import account.service2.MediaListService;
import account.service2.PaymentRepository;
import account.service2.UserAccountService;
import api.PayfortApi;
import api.UserApiClient;
import app.api.ApiClient;
import app.catalog.CatalogService;
import app.catalog.ModuleCache;
import app.catalog.ModuleStore;
import app.catalog.api.CatalogApi;
import app.epg.EpgRepository;
import app.prefs.CredentialPrefs;
import app.prefs.DownloadTimestampPrefs;
import app.prefs.GeolocationPrefs;
import app.prefs.MopDetailPrefs;
import app.prefs.SubscriptionDatePrefs;
import app.prefs.SubscriptionPrefs;
import app.prefs.UserSession;
import app.prefs.UserSessionStore;
import app.providers.CanPlaybackCallback;
import app.sdk.KeyValueStore;
import app.sdk.core.ManagerListener;
import app.session.PreferenceSessionStore;
import app.session.SessionStore;
import app.storage.DiskCache;
import app.translation.TranslationService;
import cache.MemoryDataCache;
import cast.CastProvider;
import data.api.PaymentApi;
import data.fetch.CachingFetcher;
import download3.DownloadRepository;
import api.DownloadApi;
import filmstrip.FilmStripService;
import services.PlaybackSelectorApi;
import okhttp3.OkHttpClient;
import request.RequestParams;
import androidx.core.content.ContextCompat;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import service.ConfigService;
import services.ConcurrencyApi;
import services.DeviceApi;

/**
 * The SDK's session: the stores on the device (user, credentials, subscriptions, geolocation), the
 * two caches and the fetcher over them, and the backend clients and repositories that the managers
 * are built on. The stores and the config service exist from the start; the clients follow the
 * config (initSession), since their base URLs come from it.
 */
public class SessionManager implements CanPlaybackCallback {

    /**
     * Version passed to the media ApiClient alongside the media service base URL.
     */
    public static final String MEDIA_SERVICE_VERSION = "v1";

    public final Context context;
    public final ManagerListener listener;
    /**
     * Not final: initSession replaces it, so the constructor's value holds only until the first
     * initSession call.
     */
    public RequestParams requestParams;

    /**
     * The fields from here to configService are final and built once in the constructor. Every
     * initSession call hands these same instances to the clients it rebuilds, so stored user data
     * and cached answers survive reconfiguration.
     */
    public final UserSessionStore userSession;
    public final CredentialPrefs credentials;
    public final GeolocationPrefs geolocationPrefs;
    public final SubscriptionPrefs subscriptionStore;
    public final SubscriptionDatePrefs subscriptionDetailsStore;
    public final MopDetailPrefs mopDetailPrefs;
    public final DownloadTimestampPrefs downloadTimestampPrefs;
    public final PreferenceSessionStore sessionStore;
    public final PendingGIAPSubCache pendingSubCache;
    public final MemoryDataCache memoryCache;
    public final DiskCache diskCache;
    public final CachingFetcher fetcher;
    public final OkHttpClient httpClient;
    public final ConfigService configService;

    /**
     * Set only by initSession and null before its first call. Each call assigns new instances, so
     * any object still holding an earlier reference keeps the earlier client.
     */
    public PegApiService pegApi;
    public ApiClient mediaClient;
    public AuthService authService;
    public UserAccountService userAccountService;
    public DeviceManager deviceManager;
    public DeviceInfo deviceInfo;
    public TranslationService translationService;
    public ConcurrencyStopper concurrencyStopper;
    public ConcurrencyChecker concurrencyChecker;
    public MediaListService mediaListService;
    public LannotixTokenService lannotixService;
    public PaymentRepository paymentRepository;
    public CatalogService catalogService;
    public EpgRepository epgRepository;
    public DownloadRepository downloadRepository;
    public CastProvider castProvider;
    public PlaybackSelectorApi playbackSelectorApi;
    public FilmStripService filmStripService;

    public SessionManager(Context context, RequestParams requestParams, ManagerListener listener) {
        this.context = context;
        this.requestParams = requestParams;
        this.listener = listener;
        userSession = new UserSessionStore(context);
        credentials = new CredentialPrefs(context);
        geolocationPrefs = new GeolocationPrefs(context);
        subscriptionStore = new SubscriptionPrefs(context);
        subscriptionDetailsStore = new SubscriptionDatePrefs(context);
        mopDetailPrefs = new MopDetailPrefs(context);
        downloadTimestampPrefs = new DownloadTimestampPrefs(context);
        sessionStore = new PreferenceSessionStore(context);
        pendingSubCache = new PendingGIAPSubCache(context);
        memoryCache = new MemoryDataCache();
        diskCache = new DiskCache(context);
        // The fetcher wraps both caches and takes the listener; most repositories built in
        // initSession read and write through it.
        fetcher = new CachingFetcher(memoryCache, diskCache, listener);
        // The one HTTP client shared by configService, every Retrofit from retrofit(), the
        // translation service and the film strip service.
        httpClient = new OkHttpClient();
        // Built here rather than in initSession because it needs only the HTTP client, not any
        // config value.
        configService = new ConfigService(httpClient);
    }

    /**
     * Builds the clients on the config's base URLs, with the user agent, platform and debug flag of
     * the request parameters. Runs again on every configure.
     */
    public void initSession(SDKConfig config, RequestParams requestParams) {
        // Stored before the clients are built, so catalogService below receives the same
        // parameters this field now holds.
        this.requestParams = requestParams;
        String userAgent = requestParams.getUserAgent();
        boolean debug = requestParams.isDebugMode();
        // The device id goes into userSession, which is passed to most of the services built
        // below.
        userSession.setDeviceId(requestParams.getDeviceId());

        // pegApi comes from PegApiClient.create. The Retrofit named peg below is a separate
        // instance on the same base URL, using the shared client and the main-thread callback
        // executor, and the create calls on it share that one instance.
        pegApi = PegApiClient.create(config.getPegApiBaseUrl(), userAgent, debug);
        Retrofit peg = retrofit(config.getPegApiBaseUrl());
        mediaClient = new ApiClient(config.getMediaServiceBaseUrl(), MEDIA_SERVICE_VERSION, userAgent,
                requestParams.getDeviceType(), debug);

        // Fetches through the shared HTTP client from the CDN base URL and is given the disk
        // cache.
        translationService = new TranslationService(httpClient, diskCache, userSession, config.getCdnConfig().getCdnBaseUrl());
        authService = new AuthService(fetcher, userSession, credentials, geolocationPrefs, pegApi, null);
        userAccountService = new UserAccountService(fetcher, userSession, credentials, peg.create(UserApiClient.class), subscriptionStore);
        deviceManager = new DeviceManager(fetcher, userSession, peg.create(DeviceApi.class));
        deviceInfo = new DeviceInfo(context, fetcher, userSession, mediaClient);
        concurrencyStopper = new ConcurrencyStopper(userSession, peg.create(ConcurrencyApi.class));
        // concurrencyChecker and epgRepository use the media client's API service, while
        // concurrencyStopper and deviceManager use interfaces from the peg Retrofit.
        concurrencyChecker = new ConcurrencyChecker(userSession, mediaClient.getApiService());
        mediaListService = new MediaListService(fetcher, userSession, pegApi);
        // Gets its own Retrofit on the URL from the config's getLannotixConfig, not the peg base
        // URL.
        lannotixService = new LannotixTokenService(retrofit(config.getLannotixConfig().getLannotixUrl()).create(PayfortApi.class));
        paymentRepository = new PaymentRepository(fetcher, userSession, subscriptionDetailsStore, subscriptionStore, peg.create(PaymentApi.class));
        // A fresh ModuleCache and ModuleStore are created on every initSession call, and the
        // catalog also receives the current request parameters.
        catalogService = new CatalogService(fetcher, new ModuleCache(context), new ModuleStore(), userSession, sessionStore,
                peg.create(CatalogApi.class), requestParams);
        epgRepository = new EpgRepository(fetcher, userSession, mediaClient.getApiService());
        // The downloads API gets its own Retrofit on the downloads base URL and is given the
        // download timestamp store.
        downloadRepository = new DownloadRepository(fetcher, userSession, downloadTimestampPrefs,
                retrofit(config.getDownloadsConfig().getDownloadsApiBaseUrl()).create(DownloadApi.class));
        castProvider = new CastProvider(context, config.getChromecastConfig(), userSession);
        // With @GET("."), the call resolves to the base URL itself. Retrofit requires that URL to
        // end in '/', otherwise build throws and initSession stops here.
        playbackSelectorApi = retrofit(config.getPlaybackSelectorConfig().getUrl()).create(PlaybackSelectorApi.class);
        // Needs only the HTTP client, yet it is still replaced on each initSession call.
        filmStripService = new FilmStripService(httpClient);
    }

    /**
     * Calls answer on the main thread, as Retrofit does on the device (where it finds its Android
     * platform), so the fetcher's handlers bind to the main looper.
     */
    private Retrofit retrofit(String baseUrl) {
        // Each call builds a new Retrofit. Every one uses the shared httpClient and the same Gson
        // from PegApiClient.gson(). build throws IllegalArgumentException for a malformed base
        // URL.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .addConverterFactory(GsonConverterFactory.create(PegApiClient.gson()))
                .build();
    }

    public UserSession getSessionData() {
        return userSession;
    }

    public SubscriptionPrefs getSubscriptionStore() {
        return subscriptionStore;
    }

    public SubscriptionDatePrefs getSubscriptionDetailsStore() {
        return subscriptionDetailsStore;
    }

    public MopDetailPrefs getMopDetailPrefs() {
        return mopDetailPrefs;
    }

    /**
     * The credential store is what callers get as the generic KeyValueStore.
     */
    public KeyValueStore getKeyValueStore() {
        return credentials;
    }

    /**
     * The memory cache of API answers.
     */
    public MemoryDataCache getSessionCache() {
        return memoryCache;
    }

    /**
     * The file cache of API answers.
     */
    public DiskCache getUserCache() {
        return diskCache;
    }

    public PendingGIAPSubCache getPendingSubCache() {
        return pendingSubCache;
    }

    /**
     * Network state changes only the fetcher's flag; no client is rebuilt.
     */
    public void onNetworkOk() {
        fetcher.setNetworkEnabled(true);
    }

    public void onNetworkLost() {
        fetcher.setNetworkEnabled(false);
    }

    @Override
    public ConfigService getConfigDataSource() {
        return configService;
    }

    @Override
    public TranslationService getTranslationDataSource() {
        return translationService;
    }

    @Override
    public AuthService getEntitlementDataSource() {
        return authService;
    }

    /**
     * The same userSession also comes back from getSessionData.
     */
    @Override
    public UserSession getGeolocationDataSource() {
        return userSession;
    }

    @Override
    public PegApiService getUserDataSource() {
        return pegApi;
    }

    @Override
    public UserAccountService getSharedDataSource() {
        return userAccountService;
    }

    @Override
    public DeviceManager getDevicesDataSource() {
        return deviceManager;
    }

    /**
     * Returns deviceInfo, whatever the method's name says.
     */
    @Override
    public DeviceInfo getVoucherDataSource() {
        return deviceInfo;
    }

    @Override
    public ConcurrencyStopper getConcurrencyDataSource() {
        return concurrencyStopper;
    }

    @Override
    public MediaListService getMediaListDataSource() {
        return mediaListService;
    }

    @Override
    public LannotixTokenService getLannotixDataSource() {
        return lannotixService;
    }

    @Override
    public PaymentRepository getBillingDataSource() {
        return paymentRepository;
    }

    @Override
    public PendingGIAPSubCache getSubscriptionDataSource() {
        // Returns the same pendingSubCache as getPendingSubCache.
        return pendingSubCache;
    }

    @Override
    public CatalogService getMediaCatalogDataSource() {
        return catalogService;
    }

    @Override
    public EpgRepository getEpgDataSource() {
        return epgRepository;
    }

    @Override
    public DownloadRepository getDownloadsDataSource() {
        return downloadRepository;
    }

    /**
     * Returns the playback selector API built in initSession.
     */
    @Override
    public PlaybackSelectorApi getConcurrencyHandlerDataSource() {
        return playbackSelectorApi;
    }

    /**
     * Returns the same EpgRepository instance as getEpgDataSource.
     */
    @Override
    public EpgRepository getEpgEventsDataSource() {
        return epgRepository;
    }

    @Override
    public CastProvider getChromecastDataSource() {
        return castProvider;
    }

    @Override
    public ConcurrencyChecker getConcurrencyV2DataSource() {
        return concurrencyChecker;
    }

    @Override
    public FilmStripService getPlayerDataSource() {
        return filmStripService;
    }

    @Override
    public SessionStore getSessionDataSource() {
        return sessionStore;
    }
}
