/*
 * Defines the callback through which managers report lifecycle, network, download and session
 * events, each tagged with the sending manager's type and a Bundle payload.
 */
package app.sdk.core;

import android.os.Bundle;

/**
 * Receives the events raised by the SDK managers.
 */
public interface ManagerListener {

    /**
     * Identifies the sender; ErrorTracker passes its own managerType with every event it forwards.
     */
    enum ManagerType {
        EntitlementManager,
        RestrictionManager,
        TokenManager,
        UserManager,
        ConfigManager,
        DevicesManager,
        MediaListManager,
        MediaCatalogManager,
        BillingManager,
        ChannelsManager,
        EPGManager,
        LanguageManager,
        ConcurrencyManager,
        ConcurrencyManagerV2,
        ChromeCastManager,
        NetworkManger,
        DownloadManager,
        PlaybackSelectorManager,
        AnalyticsManager,
        PlayerManager,
        TrackingManager,
        WelcomePageManager,
        ReportManager,
        VoucherManager,

    }

    enum ManagerEvent {
        INIT,
        INIT_GEOLOCATION_BASED_COMPONENTS,
        INIT_ERROR,
        CREDENTIALS_UPDATE,
        REMOTE_UPDATE_LANGUAGE,
        REMOTE_UPDATE_PARENTAL_CONTROL,
        CLEAR_API_CACHE,
        NETWORK_OK,
        NETWORK_KO,
        NETWORK_RECOVERED,
        CONCURRENCY_UPDATE_MAX_RETRIES,
        DOWNLOADS_DELETED_FOR_UNUSUAL_ACTIVITY,
        DOWNLOADS_DELETED_FOR_INACTIVE_USER,
        DOWNLOADS_DELETED_FOR_DEVICE_NOT_AVAILABLE,
        DOWNLOADS_VALIDATION_FAILED,
        USER_LOGGED_IN,
        FORCE_TO_UPDATE_APP,
        FORCE_LOGOUT_FROM_APP
    }

    /**
     * ErrorTracker passes its log Bundle through unchanged, so data is whatever the caller
     * supplied.
     */
    public void onManagerEvent(ManagerEvent event, ManagerType type, Bundle data);

}
