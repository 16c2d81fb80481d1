package services;

import com.fenvatix.sdk.model.player.PlaybackSelector;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The playback selector service, on the playback selector init config's base URL.
 */
public interface PlaybackSelectorApi {

    @GET(".")
    Call<PlaybackSelector> getPlaybackSelector();
}
