package app.sdk;

/**
 * Receives the SDK's log events (BaseSdk.notifyLog): the initialisation result, network changes,
 * download clean-ups and the forced update or logout.
 */
public interface EventListener {

    enum LogLevel {
        INFO,
        WARNING,
        ERROR
    }

    enum EventType {
        INIT,
        INIT_ERROR,
        REMOTE_UPDATE_LANGUAGE,
        REMOTE_UPDATE_PARENTAL_CONTROL,
        NETWORK_OK,
        NETWORK_KO,
        NETWORK_RECOVERED,
        CONCURRENCY_MAX_ERROR,
        DOWNLOADS_DELETED_FOR_UNUSUAL_ACTIVITY,
        DOWNLOADS_DELETED_FOR_DEVICE_NOT_AVAILABLE,
        DOWNLOADS_DELETED_FOR_INACTIVE_USER,
        DOWNLOADS_VALIDATION_FAILED,
        FORCE_TO_UPDATE_APP,
        FORCE_LOGOUT_FROM_APP
    }

    void onEvent(LogLevel logLevel, EventType eventType, String message);
}
