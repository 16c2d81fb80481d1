/*
 * Interface for a cast player: callers initialize or load media with a ResultCallback, connect
 * with a SuccessCallback, and register PlaybackListeners for play, stop, progress and media
 * events. The remaining methods control position, volume and session state.
 */
package com.fenvatix.sdk.managers.chromecast;

import android.content.Context;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.provider.chromecast.LoadedMedia;

import java.util.ArrayList;

public interface ChromecastPlayer{
    interface PlaybackListener {
        void onPlay();
        void onStop();
        void onProgress(long progress);
        void onMediaLoaded(LoadedMedia media);
        void onMediaChanged(LoadedMedia media);
        void onMediaPrepared(LoadedMedia media);
    }
    /**
     * A failure reports a FenvaTixError; a success passes the connected user keys and the source
     * ids.
     */
    interface ResultCallback{
        /**
         * Errors arrive as FenvaTixError, so callers can read the domain, category and code
         * through its getters.
         */
        void onFailure(FenvaTixError errorInfo);
        void onResult(ArrayList<String> connectedKeysUsers, ArrayList<String> sourceIds);
    }
    interface SuccessCallback{
        void onSuccess();
    }
    void initialize(String pid, String customappid, int lastKnownVersion, int startupDelay, int timeOutScan, ResultCallback resultCallback);
    void addListener(PlaybackListener listener);
    void removeListener(PlaybackListener listener);
    void endSession();
    void loadMedia(String applicationID, int timeout, final ResultCallback resultCallback);
    void loadMediaUrl(String media, final ResultCallback resultCallback);
    void connect(Context activity, String assetId, String sourceId, final SuccessCallback successCallback);
    void seekTo(long positionInMillis);
    void setVolume(double volume);
    /**
     * CastNotificationService calls stopPlayback and togglePlayback from its notification actions.
     */
    void stopPlayback();
    void togglePlayback();
    boolean isConnected();
    double getVolume();
    String getSessionId();
    /**
     * Supplies a Context separately from the one passed to connect.
     */
    void setContext(Context context);
}
