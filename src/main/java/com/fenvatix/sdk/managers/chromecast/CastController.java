/*
 * Commands to toggle and stop playback, plus callbacks: a one-shot completion and playback,
 * progress, load and session-end events for registered listeners.
 */
package com.fenvatix.sdk.managers.chromecast;

import com.fenvatix.sdk.provider.chromecast.LoadedMedia;

public interface CastController {
    void togglePlayback();
    void stopPlayback();
    interface PlaybackCallback {
        void onComplete();
    }



    interface CastListener {
        void onPlay(LoadedMedia task);
        void onPause(LoadedMedia task);
        void onStop();
        void onProgress(long task);
        void onMediaLoaded(LoadedMedia task);
        void onSessionEnded();
    }

}
