/*
 * Callbacks a player host implements for closing, title loading, playback events, and content
 * requests or changes.
 */
package app.player.launch;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import playback3.BasePlayer;

public interface PlayerCallbacks {
    void onPlayerClosed();

    void onTitleLoaded(Title title);

    void onPlaybackEvent(BasePlayer player);

    void onContentRequested(String id, String thumbnailUrl, String chromecastImageUrl);

    void onContentChanged(String title, String id, String chromecastImageUrl);
}
