/*
 * Wraps one SdkCore instance and exposes its managers through getters. The manager and user
 * getters return null while sdk is null, so init must run before any of them gives a value. init
 * releases any previous core, creates a new one and asks it to fetch configuration; that fetch's
 * callback sets the ready flag. Several getters return a core manager under a different name, and
 * some forward to another getter, so two names can give the same object. Listener registration and
 * shutdown do nothing when no core exists.
 */
package app.resources2;

import android.content.Context;

import com.fenvatix.sdk.cache.PendingGIAPSubCache;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.chromecast.ChromecastPlayer;
import com.fenvatix.sdk.managers.downloads.DownloadManager;
import com.fenvatix.sdk.model.SDKInitConfig;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.User;

import account.service.PaymentService;
import app.analytics.AnalyticsTracker;
import app.catalog2.CatalogService;
import app.channel.ChannelCallback;
import app.config.ConfigProvider;
import app.error.ReportSubmitter;
import app.manager.DevicesApi;
import app.manager.MediaListApi;
import app.manager.UserApi;
import app.manager.UserApi.UserStatus;
import app.network.NetworkStatus;
import app.prefs.MopDetailPrefs;
import app.prefs.SubscriptionDetailsStore;
import app.prefs.SubscriptionStore;
import app.sdk.EventListener;
import app.sdk.SdkCore;
import kotlin.jvm.internal.Intrinsics;
import entitlement.DrmManager;
import entitlement.EntitlementManager;
import epg.EpgService;
import lannotix.TokenService;
import playback3.PlayerFactory;
import session.SessionConfig;
import tracking.TrackingPresenter;

public class SdkFacade {

    /**
     * Core created by the last init call; null before init or when SdkCore.init2 returns null, and
     * every manager getter checks it.
     */
    public SdkCore sdk;
    /**
     * Set true by onReady, which the fetchConfig2 success callback calls, and false by the error
     * callback; init itself does not reset it, so it keeps its previous value until a callback
     * runs.
     */
    public boolean ready;

    /**
     * Both arguments must be non-null: Intrinsics.checkNotNullParameter throws before any SDK
     * state changes.
     */
    public final void init(Context context, SDKInitConfig sdkInitConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInitConfig, "sdkInitConfig");

        // The previous core is released first, and sdk still refers to it until init2 returns.
        SdkCore.release2();
        sdk = SdkCore.init2(context, sdkInitConfig);

        // When init2 returns null, no config fetch starts and ready keeps its old value.
        if (sdk != null) {
            sdk.fetchConfig2(new SdkCore.InitCallback() {
                @Override
                public void onSuccess() {
                    SdkFacade.this.onReady();
                }

                @Override
                public void onError(FenvaTixError error) {
                    // A failed fetch leaves sdk set, so the getters still return managers while
                    // isReady reports false.
                    ready = false;
                }
            });
        }
    }

    /**
     * Returns what sdk.getDownloadStatusManager gives, typed as UserApi; many getters below call a
     * core accessor whose name differs from their own.
     */
    public final UserApi getAccountState() {
        return sdk != null ? sdk.getDownloadStatusManager() : null;
    }

    public final UserStatus getLoginState() {
        return sdk != null ? sdk.getEnvironment() : null;
    }

    public final boolean isReady() {
        return ready;
    }

    /**
     * Any known state other than NOT_LOGGED_IN counts as logged in; a null state, including when
     * there is no core, gives false.
     */
    public final boolean isLoggedIn() {
        UserStatus loginState = getLoginState();
        return loginState != null && loginState != UserStatus.NOT_LOGGED_IN;
    }

    /**
     * Only clears the core's cache; sdk and ready are left as they are, so the getters keep
     * returning managers afterwards.
     */
    public final void shutdown() {
        if (sdk != null) {
            sdk.clearCache();
        }
    }

    /**
     * Public, so a direct call marks the facade ready without any config fetch.
     */
    public final void onReady() {
        ready = true;
    }

    /**
     * A listener passed while sdk is null is dropped, not kept for a later init.
     */
    public final void addListener(EventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (sdk != null) {
            sdk.addLogListener(listener);
        }
    }

    public final void removeListener(EventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (sdk != null) {
            sdk.removeLogListener(listener);
        }
    }

    /**
     * Backed by the core's getCatalogApi, not by the core's getCatalogManager, which backs
     * getGeoManager instead.
     */
    public final SubscriptionStore getCatalogManager() {
        return sdk != null ? sdk.getCatalogApi() : null;
    }

    public final AnalyticsTracker getAnalytics() {
        return sdk != null ? sdk.getAnalyticsTracker() : null;
    }

    /**
     * The names SuperPropertiesEnricher reads them by: the analytics manager, the session
     * config and the entitlement (geolocation) manager.
     */
    public final AnalyticsTracker getAnalyticsTracker() {
        return getAnalytics();
    }

    public final EntitlementManager getEntitlementManager() {
        return getGeoManager();
    }

    /**
     * Backed by getProfileApi; the core's own getPlayerManager is what getPlayerFactory returns.
     */
    public final SubscriptionDetailsStore getPlayerManager() {
        return sdk != null ? sdk.getProfileApi() : null;
    }

    /**
     * Backed by the core's getSessionManager, while this class's getSessionManager returns the
     * core's tracking manager.
     */
    public final PaymentService getPlaybackSession() {
        return sdk != null ? sdk.getSessionManager() : null;
    }

    /**
     * The billing manager (the one getPlaybackSession gives).
     */
    public final PaymentService getBillingManager() {
        return getPlaybackSession();
    }

    /**
     * The same payment manager, under the name that the add-on's thank-you asks for.
     */
    public final PaymentService getPaymentService() {
        return getPlaybackSession();
    }

    public final User getUser() {
        return sdk != null ? sdk.getUser() : null;
    }

    public final ChannelCallback getChannelManager() {
        return sdk != null ? sdk.getChannelManager() : null;
    }

    public final ChromecastPlayer getChromecastManager() {
        return sdk != null ? sdk.getChromecastManager() : null;
    }

    public final ConfigProvider getConfigProvider() {
        return sdk != null ? sdk.getConfigManager() : null;
    }

    public final DownloadManager getDownloadManager() {
        return sdk != null ? sdk.getDownloadsManager() : null;
    }

    public final DevicesApi getDevicesApi() {
        return sdk != null ? sdk.getDevicesManager() : null;
    }

    public final EpgService getEpgService() {
        return sdk != null ? sdk.getEpgManager() : null;
    }

    /**
     * Also the source used by getEntitlementManager and getGeolocation.
     */
    public final EntitlementManager getGeoManager() {
        return sdk != null ? sdk.getCatalogManager() : null;
    }

    public final MopDetailPrefs getWatchlistManager() {
        return sdk != null ? sdk.getSubscriptionApi() : null;
    }

    public final SessionConfig getSessionConfig() {
        return sdk != null ? sdk.getTranslationManager() : null;
    }

    public final CatalogService getCatalogService() {
        return sdk != null ? sdk.getMediaCatalogManager() : null;
    }

    public final MediaListApi getMediaListApi() {
        return sdk != null ? sdk.getMediaListManager() : null;
    }

    public final NetworkStatus getNetworkStatus() {
        return sdk != null ? sdk.getNetworkMonitor() : null;
    }

    public final TokenService getSearchService() {
        return sdk != null ? sdk.getLocalizationManager() : null;
    }

    public final PendingGIAPSubCache getPendingGiapSubCache() {
        return sdk != null ? sdk.getPendingSubCache() : null;
    }

    public final PlayerFactory getPlayerFactory() {
        return sdk != null ? sdk.getPlayerManager() : null;
    }

    public final ReportSubmitter getReportSubmitter() {
        return sdk != null ? sdk.getReportManager() : null;
    }

    public final DrmManager getDeviceManager() {
        return sdk != null ? sdk.getCatalogCache() : null;
    }

    public final TrackingPresenter getSessionManager() {
        return sdk != null ? sdk.getTrackingManager() : null;
    }

    /**
     * Same lookup as getGeoManager, then its geolocation, giving null at each missing step instead
     * of throwing.
     */
    public final Geolocation getGeolocation() {
        if (sdk != null) {
            EntitlementManager entitlement = sdk.getCatalogManager();
            if (entitlement != null) {
                return entitlement.getGeolocation();
            }
        }
        return null;
    }

    /**
     * Goes through the core's user, returning null when either the core or the user is absent.
     */
    public final String getGlobalUserId() {
        if (sdk != null) {
            User user = sdk.getUser();
            if (user != null) {
                return user.getGlobalUserId();
            }
        }
        return null;
    }
}
