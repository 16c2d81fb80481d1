package tracking;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.player.PlaybackSelector;

/**
 * The playback selector service, which tells the players which stream hosts to play from.
 */
public interface Tracker {

    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(FenvaTixError error);
    }

    void fetchPlaybackSelector(Callback<PlaybackSelector> callback);
}
