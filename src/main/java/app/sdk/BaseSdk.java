/*
 * Central object of an SDK: the constructor builds request parameters, a session manager and a
 * component hub, and registers itself as their ManagerListener. initSdk stores the config and init
 * listener, then fills request params, starts the session and initializes the managers. Managers
 * report back through onManagerEvent. Only after an INIT from every ManagerType does it mark
 * itself initialized, start lifecycle tracking and call onInitSuccess. Other events become cache
 * clears, download and network actions, and messages fanned out to registered EventListeners.
 * release stops monitoring and nulls the shared state, and accessors that read through
 * sessionManager or componentHub cannot be used afterwards.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenvatix.sdk.cache.PendingGIAPSubCache;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.downloads.DownloadManager;
import com.fenvatix.sdk.model.SDKConfig;
import com.fenvatix.sdk.model.SDKInitConfig;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.AppLifecycle;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.StringUtils;
import app.concurrency.Stoppable;
import app.sdk.core.ManagerListener;
import com.lanlemex.shoq.R;
import app.sdk.core.SdkComponents;
import entitlement.EntitlementManagerImpl;
import entitlement.PurchaseManager;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import events.EventBus;
import language.LanguageManager;
import app.manager.UserApi;
import app.network.NetworkMonitor;
import app.prefs.MopDetailPrefs;
import app.prefs.SubscriptionDetailsStore;
import app.prefs.SubscriptionStore;
import reporting.Reporter;
import request.RequestParams;
import app.sdk.EventListener.EventType;
import app.sdk.EventListener.LogLevel;
import session.SessionManager;
import startup.Bootstrap;
import app.prefs.UserSessionStore;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base SDK: wires the session, request parameters and managers together, tracks app lifecycle
 * and forwards manager events to the registered log listeners.
 */
public abstract class BaseSdk implements ManagerListener {

    private static final String TAG = BaseSdk.class.getSimpleName();

    private RequestParams requestParams;
    private Context context;
    private Application application;
    protected SdkComponents componentHub;
    /**
     * Distinct manager types that have sent INIT. The list is created lazily in onManagerEvent and
     * its size is compared against ManagerType.values().length.
     */
    private ArrayList<ManagerListener.ManagerType> initSteps;
    /**
     * Keeps the success path from running again if INIT events keep arriving after every type has
     * reported. release resets it.
     */
    private boolean initialized = false;
    private InitListener initListener;
    /**
     * Receivers of notifyLog messages. It becomes null after release, so every use checks for null
     * first.
     */
    private ArrayList<EventListener> logListeners;
    protected SessionManager sessionManager;
    private EventBus eventDispatcher;
    private AppLifecycle.Listener lifecycleCallback;
    private SDKConfig config;
    /**
     * Used by initAnalytics to tag analytics with the country code. release does not clear it.
     */
    private SDKInitConfig initConfig;

    /**
     * The application context is cast to Application, which lifecycle tracking needs later.
     * Bootstrap is initialized with the context before any component is created, and a debug
     * report is sent on every construction.
     */
    public BaseSdk(Context context, SDKInitConfig initConfig) {
        this.application = (Application) context.getApplicationContext();
        this.context = context;
        this.initConfig = initConfig;
        logListeners = new ArrayList<>();
        Bootstrap.INSTANCE.init(context);
        initComponents();
        logDebug("BaseFenvaTixSDK");
    }

    private void logDebug(String name) {
        // Reported at WARNING level with error type "DEBUG_APP_" plus the name, e.g.
        // "DEBUG_APP_BaseFenvaTixSDK".
        Reporter.create(Reporter.Environment.PRD, Reporter.AppSection.SYSTEM, Reporter.LogLevel.WARNING).reportDefault(Reporter.ReportBuilder.createWithContext(context).setErrorType("DEBUG_APP_" + name)).send();
    }

    /**
     * Order matters: SessionManager needs requestParams, and SdkComponents needs the session
     * manager. This object is the listener for both.
     */
    protected void initComponents() {
        requestParams = new RequestParams();
        sessionManager = new SessionManager(context, requestParams, this);
        componentHub = new SdkComponents(context, sessionManager, this);
    }

    /**
     * Returns without doing anything once release has cleared the context. configure runs right
     * away with an empty device id and runs again from the callback with the fetched id, so
     * request params, session and managers are configured on both calls.
     */
    public void initSdk(final SDKConfig config, final InitListener initListener) {
        if (context == null) {
            return;
        }
        this.config = config;
        this.initListener = initListener;

        DeviceUtils.fetchDeviceId(context, new DeviceUtils.Callback<String>() {
            @Override
            public void onResult(String result) {
                // The callback can arrive after release has nulled these fields; returning here
                // avoids configuring objects that are gone.
                if (context == null || requestParams == null || sessionManager == null || componentHub == null) {
                    return;
                }
                configure(config, result);
            }
        });
        configure(config, "");
    }

    /**
     * Called only from the INIT path of onManagerEvent, after every manager type has reported.
     * Besides starting on foreground events, the monitor is started right away without waiting for
     * one.
     */
    private void registerLifecycle() {
        lifecycleCallback = new AppLifecycle.Listener() {
            @Override
            public void onBecameForeground(Activity activity) {
                if (getNetworkMonitor() != null) {
                    getNetworkMonitor().start();
                }
            }

            @Override
            public void onBecameBackground(Activity activity) {
                // Network monitoring is kept running in the background while downloads are still
                // in progress. It stops only when the download manager is idle.
                if (getNetworkMonitor() != null && !getDownloadsManager().isRunning()) {
                    getNetworkMonitor().stop();
                }
            }
        };
        // AppLifecycle has to be initialized with the application before a listener is added to
        // its instance.
        AppLifecycle.init(application);
        AppLifecycle.getInstance().addListener(lifecycleCallback);
        if (getNetworkMonitor() != null) {
            getNetworkMonitor().start();
        }
    }

    /**
     * Request params are filled first: user agent, device type, debug flag, device id and
     * analytics id. The session is then built from them, and the managers get the lowercased
     * device type, e.g. AndroidTablet becomes "androidtablet".
     */
    private void configure(SDKConfig config, String deviceID) {
        requestParams.configure(config, buildUserAgent(HeaderKey.PEG_USERAGENT), getDeviceType(), isDebugMode(), deviceID, config.getAnalyticsConfig().getAppsflyerId());
        sessionManager.initSession(config, requestParams);
        componentHub.initManagers(config, sessionManager, getDeviceType().toLowerCase());
    }

    public User getUser() {
        return sessionManager.getSessionData().getUser();
    }

    /**
     * The vendor check in DeviceUtils comes first, so a device of that vendor is reported only as
     * phone or tablet, never as TV. For other devices TV wins over tablet. AndroidC is never
     * returned here.
     */
    private String getDeviceType() {
        if (DeviceUtils.isHuawei(context)) {
            if (DeviceUtils.isTablet(context)) {
                return DeviceType.HuaweiTablet.toString();
            } else {
                return DeviceType.Huawei.toString();
            }
        } else {
            if (DeviceUtils.isTv(context)) {
                return DeviceType.AndroidTV.toString();
            } else if (DeviceUtils.isTablet(context)) {
                return DeviceType.AndroidTablet.toString();
            } else {
                return DeviceType.Android.toString();
            }
        }
    }

    /**
     * The version comes from the translation manager, not the app package. It is an empty string
     * before components exist or after release.
     */
    public String getVersionName() {
        if (componentHub != null && componentHub.getTranslationManager() != null) {
            return componentHub.getTranslationManager().getVersion();
        }
        return "";
    }

    public String getAccessToken() {
        return sessionManager.getSessionData().getAccessToken();
    }

    /**
     * Only the exact stored string "true" enables debug mode; a missing, empty or "TRUE" value
     * gives false. The cast assumes the store holds a String under this key.
     */
    private boolean isDebugMode() {
        String debugModeStr = (String) new UserSessionStore(context).get("debugMode");
        if (StringUtils.isEmpty(debugModeStr)) return false;
        if (debugModeStr.equals("true")) return true;
        return false;
    }

    public String getLocale() {
        return sessionManager.getSessionData().getLanguage2();
    }

    /**
     * Result is the app name, a fixed product token, then package name, build version and Android
     * release inside parentheses, separated by semicolons. Any header key without a case would
     * yield an empty string.
     */
    private String buildUserAgent(HeaderKey headerType) {
        String userAgentValue = "";
        switch (headerType) {
            case PEG_USERAGENT:
                userAgentValue = context.getString(R.string.app_name) + "/StarzAPP(" + context.getPackageName().toString() + ";build:" + DeviceUtils.getBuildVersion(context) + ";Android:" + Build.VERSION.RELEASE + ")";
                break;
        }

        return userAgentValue;
    }

    public String getDeviceId() {
        return sessionManager.getSessionData().getDeviceId();
    }

    /**
     * Maps the account status onto UserApi.UserStatus by constant name. valueOf throws
     * IllegalArgumentException when no constant has that name.
     */
    public UserApi.UserStatus getEnvironment() {
        return UserApi.UserStatus.valueOf(sessionManager.getSessionData().getAccountStatus2().toString());
    }

    /**
     * Recreates the list if release nulled it. Duplicates are not checked, so a listener added
     * twice receives each event twice.
     */
    public void addLogListener(EventListener listener) {
        if (this.logListeners == null) {
            this.logListeners = new ArrayList<>();
        }
        logListeners.add(listener);
    }

    /**
     * The network monitor is stopped before componentHub is nulled, since getNetworkMonitor reads
     * through it. AppLifecycle release failures are swallowed so the rest of the teardown still
     * runs. Afterwards initSdk and onManagerEvent return early because context is null.
     */
    public void release() {
        if (getNetworkMonitor() != null) {
            getNetworkMonitor().stop();
        }
        if (getConcurrencyManager() != null) {
            getConcurrencyManager().stop();
        }
        try {
            AppLifecycle.getInstance().release();
        } catch (Exception e) {
            // ignored
        }
        lifecycleCallback = null;
        application = null;
        context = null;
        sessionManager = null;
        componentHub = null;
        requestParams = null;
        if (initSteps != null)
            initSteps.clear();
        initSteps = null;
        if (logListeners != null)
            logListeners.clear();
        logListeners = null;
        initListener = null;
        config = null;
        initialized = false;
    }

    // region SDK DOWNLOADS
    public abstract DownloadManager getDownloadsManager();
    // endregion

    // region MANAGERS ACCESSORS
    public Context getContext() {
        return context;
    }

    // APIs
    public SubscriptionStore getCatalogApi() {
        return sessionManager.getSubscriptionStore();
    }

    public SubscriptionDetailsStore getProfileApi() {
        return sessionManager.getSubscriptionDetailsStore();
    }

    public EntitlementManagerImpl getGeoData() {
        return componentHub.getGeolocationManager();
    }

    public MopDetailPrefs getSubscriptionApi() {
        return sessionManager.getMopDetailPrefs();
    }

    public LanguageManager getLanguageManager() {
        return componentHub.getTranslationManager();
    }

    public PurchaseManager getAccountManager() {
        return componentHub.getPurchaseManager();
    }

    protected NetworkMonitor getNetworkMonitor() {
        return componentHub.getNetworkMonitor();
    }

    public abstract Stoppable getConcurrencyManager();

// endregion


    // region SERVICE CALLBACKS
    @Override
    public void onManagerEvent(ManagerEvent event, ManagerType type, Bundle data) {
        if (context == null) {
            return;
        }
        if (initSteps == null) {
            initSteps = new ArrayList<>();
        }
        switch (event) {
            case INIT:
                if (!initSteps.contains(type))
                    initSteps.add(type);
                // Success needs one INIT from each manager type. Repeated INITs from the same type
                // are counted once, so with five types the fifth distinct type triggers it.
                if (initSteps.size() == ManagerType.values().length && !initialized) {
                    initialized = true;
                    registerLifecycle();
                    notifyLog(LogLevel.INFO, EventType.INIT, "SDK initialized successfully");
                    if (initListener != null) {
                        initListener.onInitSuccess();
                    }
                }
                break;
            // Analytics is set up only after geolocation is known, so the country code can serve
            // as its tag.
            case INIT_GEOLOCATION_BASED_COMPONENTS:
                initAnalytics();
                break;
            // This does not depend on initSteps or initialized, so any manager's error reports
            // failure, and each INIT_ERROR event calls onInitError again.
            case INIT_ERROR:
                if (initListener != null)
                    initListener.onInitError(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.CONFIG)));
                notifyLog(LogLevel.INFO, EventType.INIT_ERROR, "There was an error initializing SDK");
                break;
            // Logs in again with the stored username and does nothing when none is stored. When a
            // data bundle is present, its CHANGE_PASSWORD entry is used as the password; otherwise
            // the stored password is used.
            case CREDENTIALS_UPDATE:
                String username = sessionManager.getKeyValueStore().getValue("cred1");
                String password = null;
                if (username != null) {
                    if (data != null) {
                        password = data.getString("CHANGE_PASSWORD");
                    } else {
                        password = sessionManager.getKeyValueStore().getValue("cred2");
                    }
                    getGeoData().login(username, password, null);
                }
                break;
            case REMOTE_UPDATE_LANGUAGE:
                // Reads the language from the session user's settings, so the session user must
                // already be loaded.
                String language = getUser().getSettings().getLanguage();
                getLanguageManager().setLanguage(language);
                notifyLog(LogLevel.INFO, EventType.REMOTE_UPDATE_LANGUAGE, "Language settings updated remotely");
                break;
            case REMOTE_UPDATE_PARENTAL_CONTROL:
                // Clears both session and user caches, the same as CLEAR_API_CACHE, plus a log
                // message.
                sessionManager.getSessionCache().clear();
                sessionManager.getUserCache().clear();
                notifyLog(LogLevel.INFO, EventType.REMOTE_UPDATE_PARENTAL_CONTROL, "Parental control settings updated remotely");
                break;
            case CLEAR_API_CACHE:
                sessionManager.getSessionCache().clear();
                sessionManager.getUserCache().clear();
                break;
            case NETWORK_OK:
                // NETWORK_OK and NETWORK_RECOVERED differ in the download manager call, the step
                // order and the log level. Both tell the session the network is back and resend
                // stored reports.
                getDownloadsManager().onNetworkChanged(data);
                notifyLog(LogLevel.INFO, EventType.NETWORK_OK, "NETWORK OK");
                sessionManager.onNetworkOk();
                // Error reports kept while offline (also those of an earlier run) go out now.
                componentHub.getReportManager().resendStored();
                break;
            case NETWORK_KO:
                // Downloads are paused before the session is told the network is lost.
                getDownloadsManager().pauseDownloads();
                sessionManager.onNetworkLost();
                notifyLog(LogLevel.WARNING, EventType.NETWORK_KO, "NETWORK LOST");
                break;
            case NETWORK_RECOVERED:
                getDownloadsManager().onConnectionChanged(data);
                sessionManager.onNetworkOk();
                componentHub.getReportManager().resendStored();
                notifyLog(LogLevel.WARNING, EventType.NETWORK_RECOVERED, "NETWORK RECOVERED");
                break;
            case CONCURRENCY_UPDATE_MAX_RETRIES:
                notifyLog(LogLevel.ERROR, EventType.CONCURRENCY_MAX_ERROR, "Max concurrency Error");
                break;
            case USER_LOGGED_IN:
                getAccountManager().onUserLoggedIn(null);
                break;
            case DOWNLOADS_DELETED_FOR_UNUSUAL_ACTIVITY:
                notifyLog(LogLevel.INFO, EventType.DOWNLOADS_DELETED_FOR_UNUSUAL_ACTIVITY, "Downloads deleted for unusual Activity");
                break;
            case DOWNLOADS_DELETED_FOR_DEVICE_NOT_AVAILABLE:
                notifyLog(LogLevel.INFO, EventType.DOWNLOADS_DELETED_FOR_DEVICE_NOT_AVAILABLE, "Downloads deleted for device not registered");
                break;
            case DOWNLOADS_DELETED_FOR_INACTIVE_USER:
                notifyLog(LogLevel.INFO, EventType.DOWNLOADS_DELETED_FOR_INACTIVE_USER, "Downloads deleted for user inactive");
                break;
            case DOWNLOADS_VALIDATION_FAILED:
                // The message comes from the bundle's validation_error entry, so this event needs
                // a non-null bundle.
                notifyLog(LogLevel.INFO, EventType.DOWNLOADS_VALIDATION_FAILED, data.getString("validation_error"));
                break;
            case FORCE_TO_UPDATE_APP:
                notifyLog(LogLevel.INFO, EventType.FORCE_TO_UPDATE_APP, "App needs to be updated");
                break;
            case FORCE_LOGOUT_FROM_APP:
                notifyLog(LogLevel.INFO, EventType.FORCE_LOGOUT_FROM_APP, "API error unauthenticated user");
                break;
        }
    }

    /**
     * Every level is forwarded the same way. Listeners are called synchronously in registration
     * order. Because the list is iterated directly, a listener must not add or remove listeners
     * from inside onEvent.
     */
    private void notifyLog(LogLevel logLevel, EventType eventType, String msg) {
        if (logListeners == null) return;
        switch (logLevel) {
            case INFO:
            case WARNING:
            case ERROR:
                break;
        }
        for (EventListener listener : logListeners) {
            listener.onEvent(logLevel, eventType, msg);
        }
    }

    /**
     * The tag is null when no geolocation is known yet. onConfigLoaded runs after the tag is set.
     */
    private void initAnalytics() {
        initConfig.getAnalyticsInitConfig().setTag(getCountryCode());
        componentHub.onConfigLoaded();
    }

    /**
     * Each step is null-checked, so a missing geo manager or geolocation yields null instead of an
     * exception.
     */
    @Nullable
    private String getCountryCode() {
        EntitlementManagerImpl geoData = getGeoData();
        Geolocation geolocation = geoData != null ? geoData.getGeolocation() : null;
        return geolocation != null ? geolocation.getCountry() : null;
    }

    /**
     * Removes only the first entry equal to the listener, so a listener added twice stays
     * registered once.
     */
    public void removeLogListener(EventListener listener) {
        if (listener != null && logListeners != null) {
            Iterator<EventListener> iterator = logListeners.iterator();
            while (iterator.hasNext()) {
                EventListener _listener = iterator.next();
                if (_listener.equals(listener)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public enum HeaderKey {
        PEG_USERAGENT
    }

    /**
     * getDeviceType returns these names as strings, which go to request params as they are and to
     * managers lowercased.
     */
    public enum DeviceType {
        AndroidTV, Android, AndroidC, Huawei, AndroidTablet, HuaweiTablet
    }

    public PendingGIAPSubCache getPendingSubCache() {
        return sessionManager.getPendingSubCache();
    }

    /**
     * onInitSuccess fires at most once until release resets the initialized flag. onInitError can
     * fire on every INIT_ERROR event.
     */
    public interface InitListener {

        void onInitSuccess();

        void onInitError(FenvaTixError error);
    }
}
