/*
 * Opens a movie or series link in three tiers. A numeric id from the path goes to its detail
 * screen; failing that, a my-list id pair from the resolver goes to detail with the flag set;
 * otherwise the movies or series section opens by ordinal. handle passes the stored isMovie, but
 * openMovieOrSeries takes its own flag from any caller.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;
import app.home.HomeNavItem;
import kotlin.Pair;

import java.util.List;

public final class MovieSeriesLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;
    public final boolean isMovie;

    public MovieSeriesLinkHandler(DeepLinkHandler r, DeepLinkView cb, boolean isMovie) { this.resolver = r; this.callback = cb; this.isMovie = isMovie; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        this.openMovieOrSeries(path, this.isMovie);
    }

    public final void openMovieOrSeries(List<String> segments, boolean isMovie) {
        String id = (this.resolver != null) ? this.resolver.getLastNumericId(segments) : null;
        if (id != null) {
            if (this.callback != null) DeepLinkView.Defaults.sendToDetail(this.callback, id, false, 2, null);
        } else {
            Pair<String, String> myListPair = (this.resolver != null) ? this.resolver.parseMyListIds(segments) : null;
            String contentId = (myListPair != null) ? myListPair.getFirst() : null;
            if (contentId != null) {
                // The pair's first value decides this branch while the second is what is sent,
                // with an empty string used when the second is null.
                if (this.callback != null) this.callback.sendToDetail(myListPair.getSecond() != null ? myListPair.getSecond() : "", true);
            } else {
                if (this.callback != null) this.callback.showMessage(isMovie ? HomeNavItem.MOVIES.ordinal() : HomeNavItem.SERIES.ordinal(), null);
            }
        }
    }
}
