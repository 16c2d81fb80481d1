/*
 * Callback contract that delivers a ready session callback and integer progress updates to whoever
 * implements it.
 */
package app.listener;

import app.playback.SessionCallback;

public interface ResultListener {
    void onSessionReady(SessionCallback callback);

    void onProgress(int progress);
}
