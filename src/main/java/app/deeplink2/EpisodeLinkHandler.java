/*
 * Starts playback for the last numeric path segment that the resolver finds, taking season and
 * episode from the link arguments, and shows movies when no id is found. Its key fields are
 * separate from those in EpisodeIdLinkHandler, so reassigning one set leaves the other unchanged.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class EpisodeLinkHandler implements RouteHandler {
    public static final Defaults DEFAULTS = new Defaults(null);

    public DeepLinkHandler resolver;
    public DeepLinkView callback;

    public EpisodeLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        if (path == null || path.isEmpty()) return;
        if (args == null) return;
        // A null resolver yields a null id, which routes to the movies screen rather than doing
        // nothing.
        String id = (this.resolver != null) ? this.resolver.getLastNumericId(path) : null;
        if (id != null) {
            int season = args.getInt(seasonKey);
            int episode = args.getInt(episodeKey);
            if (this.resolver != null) this.resolver.onPlayback(id, season, episode);
        } else {
            if (this.callback != null) this.callback.showMovies();
        }
    }

    public static final class Defaults {
        public Defaults() {}
        public Defaults(DefaultConstructorMarker marker) { this(); }
    }

    public static String seasonKey = "content_season";
    public static String episodeKey = "content_episode";
}
