package entitlement;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;

/**
 * What playback, casting and offline licences ask of the account before they play a media: its
 * stream URL and the DRM token that the licence request carries.
 */
public interface TokenService {

    interface Callback<T> {
        void onSuccess(T result);

        default void onError(FenvaTixError error) {
            onFailure(error);
        }

        default void onFailure(FenvaTixError error) {
            onError(error);
        }
    }

    void getPlaybackUrl(Media media, Callback<String> callback);

    void requestToken(Media media, Callback<String> callback);

    void fetchSessionToken(Media media, Callback<String> callback);

    /**
     * Blocks on the network, so it runs off the main thread (the download tasks call it).
     */
    String getDrmToken(Media media) throws FenvaTixError;
}
