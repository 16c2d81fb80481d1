package entitlement;

import com.fenvatix.sdk.exception.FenvaTixError;

/**
 * The interface Drm manager.
 */
public interface DrmManager {

    /**
     * The enum Drm type.
     */
    enum DrmType {
        /**
         * Playready drm type.
         */
        PLAYREADY,
        /**
         * Widevine drm type.
         */
        WIDEVINE,
        /**
         * Unknown drm type.
         */
        UNKNOWN
    }

    /**
     * The interface Callback.
     *
     * @param <T> the type parameter
     */
    interface Callback<T> {
        /**
         * On success.
         *
         * @param result the result
         */
        void onSuccess(T result);
    }

    /**
     * Check drm support.
     *
     * @param callback the callback
     */
    void checkDrmSupport(Callback<Boolean> callback);

    /**
     * Is drm initialized boolean.
     *
     * @return the boolean
     */
    boolean isDrmInitialized();

    /**
     * Is playready supported boolean.
     *
     * @return the boolean
     */
    boolean isPlayReadySupported();

    /**
     * Is widevine supported boolean.
     *
     * @return the boolean
     */
    boolean isWidevineSupported();

    /**
     * Is drm secure boolean.
     *
     * @return the boolean
     */
    boolean isDrmSecure();

    /**
     * Init drm.
     *
     * @param callback the callback
     */
    void initDrm(final ActionCallback callback);

    /**
     * The interface Action callback.
     */
    interface ActionCallback {
        /**
         * On success.
         */
        void onSuccess();

        /**
         * On failure.
         *
         * @param error the error
         */
        void onFailure(FenvaTixError error);
    }

    /**
     * Returns one of PLAYREADY, WIDEVINE or UNKNOWN. Callers must handle UNKNOWN rather than
     * assume one of the two named systems.
     */
    DrmType getDrmType();
}
