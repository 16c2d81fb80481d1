/*
 * Turns a deep link whose arguments carry a content id, season and episode into a playback request
 * on the resolver, and shows the movies screen when no id is present. The three argument key names
 * live in mutable static fields. The static accessors and the nested Keys holder read those fields
 * on each call, so a reassigned key is seen everywhere.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class EpisodeIdLinkHandler implements RouteHandler {
    public DeepLinkHandler resolver;
    public DeepLinkView callback;

    public EpisodeIdLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        // A null or empty path, or null arguments, ends the call with no callback at all, unlike a
        // missing id.
        if (path == null) return;
        if (path.isEmpty()) return;
        if (args == null) return;
        String id = args.getString(idKey);
        if (id == null || id.length() == 0) {
            if (this.callback != null) this.callback.showMovies();
            return;
        }
        // Bundle.getInt yields 0 for an absent key, so a link that carries only an id plays season
        // 0, episode 0.
        int season = args.getInt(seasonKey);
        int episode = args.getInt(episodeKey);
        if (this.resolver != null) this.resolver.onPlayback(id, season, episode);
    }

    public static final String currentEpisodeKey() { return episodeKey; }

    public static final String currentIdKey() { return idKey; }

    public static final String currentSeasonKey() { return seasonKey; }

    // Companion object
    public static final Keys keys = new Keys(null);

    public static final class Keys {
        public Keys() {}
        public Keys(DefaultConstructorMarker marker) { this(); }
        public final String getSeasonKey() { return EpisodeIdLinkHandler.currentSeasonKey(); }
        public final String getEpisodeKey() { return EpisodeIdLinkHandler.currentEpisodeKey(); }
        public final String getIdKey() { return EpisodeIdLinkHandler.currentIdKey(); }
    }

    public static String seasonKey = "content_season";
    public static String episodeKey = "content_episode";
    public static String idKey = "content_id";
}
