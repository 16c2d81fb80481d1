/*
 * Carries what is needed to open the player: either a full Title, or a title id with display data.
 * handle() first reports the playback source to the tracker. It then launches through
 * PlayerNavigator by Title when one is set, or else by id when the id is non-empty. With neither,
 * only the tracking happens.
 */
package player;

import android.content.Context;

import app.player.launch.PlayerNavigator;

import com.lanlemex.starz.ui.features.player.PlayerActivity;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import events.PlaybackSource;

import app.analytics.AnalyticsTracker;

import app.launch.Launchable;

public class PlayerLaunchRequest extends Launchable {
    public final String titleId;
    public final String artworkUrl;
    public final String displayName;
    public final int position;
    public final PlayerActivity.PlayerExtras.ContentType contentType;
    public final int durationMs;
    public final int startOffset;
    public final Title title;
    /**
     * Not final, unlike the other fields, so it can be replaced before handle() reports it.
     */
    public PlaybackSource playbackSource;

    public PlayerLaunchRequest(String titleId, String displayName, int position,
                               PlayerActivity.PlayerExtras.ContentType contentType,
                               int durationMs, int startOffset, PlaybackSource source, String artworkUrl,
                               Title title) {
        this.titleId = titleId;
        this.displayName = displayName;
        this.position = position;
        this.contentType = contentType;
        this.durationMs = durationMs;
        this.startOffset = startOffset;
        this.playbackSource = source;
        this.artworkUrl = artworkUrl;
        this.title = title;
    }

    @Override
    public void handle(Context context, AnalyticsTracker appTracker) {
        notifyCallback(appTracker);
        if (title != null) {
            PlayerNavigator.INSTANCE.startPlayerWithTitle(
                    context,
                    title,
                    contentType
            );
        } else if (titleId.length() > 0) {
            PlayerNavigator.INSTANCE.startPlayer(
                    context,
                    titleId,
                    displayName,
                    position,
                    contentType,
                    durationMs,
                    startOffset,
                    artworkUrl);
        }
    }

    public final void notifyCallback(AnalyticsTracker appTracker) {
        // A null tracker is skipped, so handle() can be called without analytics.
        if (appTracker != null) {
            appTracker.track(this.playbackSource);
        }
    }


}
