/*
 * Wraps the single playback-selector request for the SDK. The constructor reports INIT to the
 * manager listener. Each fetch then enqueues the request and turns its outcome into exactly one
 * callback. A 2xx response passes its body on; a non-2xx response and a transport failure each
 * become a FenvaTixError.
 */
package app.concurrencycontrol;

import android.content.Context;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.player.PlaybackSelector;

import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import retrofit2.Call;
import retrofit2.Response;
import services.PlaybackSelectorApi;
import tracking.Tracker;

/**
 * The SDK's playback selector manager: asks the playback selector service which stream hosts the
 * players should play from.
 */
public class ConcurrencyHandler extends ErrorTracker implements Tracker {

    public final Context context;
    public final PlaybackSelectorApi api;

    /**
     * super registers the listener under the PlaybackSelectorManager type; INIT is sent only after
     * both fields are set.
     */
    public ConcurrencyHandler(Context context, PlaybackSelectorApi api, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.PlaybackSelectorManager);
        this.context = context;
        this.api = api;
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public void fetchPlaybackSelector(final Tracker.Callback<PlaybackSelector> callback) {
        // enqueue runs the call asynchronously, so this method returns before either callback
        // fires.
        api.getPlaybackSelector().enqueue(new retrofit2.Callback<PlaybackSelector>() {
            @Override
            public void onResponse(Call<PlaybackSelector> call, Response<PlaybackSelector> response) {
                // isSuccessful means a 2xx status; the parsed body is handed over as it is.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // A server answer outside 2xx is mapped through ErrorFactory under the
                    // PLAYBACK_SELECTOR category, from the response.
                    callback.onFailure(new FenvaTixError(ErrorFactory.create(ErrorCategory.PLAYBACK_SELECTOR, response)));
                }
            }

            @Override
            public void onFailure(Call<PlaybackSelector> call, Throwable t) {
                // No response arrived at all, so the error carries the request's URL and the
                // throwable's message instead.
                callback.onFailure(new FenvaTixError(ErrorFactory.networkError(call.request().url().toString(), t.getMessage())));
            }
        });
    }
}
