/*
 * Hands the last numeric id in the path to the resolver's onSeriesSelected, or asks the view to
 * show movies when no id is found.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class SearchLinkHandler implements RouteHandler {
    public DeepLinkHandler resolver;
    public DeepLinkView callback;

    public SearchLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        if (path == null || path.isEmpty()) return;
        // A null resolver gives a null id and so the movies view; an empty path returns with no
        // action.
        String id = (this.resolver != null) ? this.resolver.getLastNumericId(path) : null;
        if (id != null) {
            if (this.resolver != null) this.resolver.onSeriesSelected(id);
        } else {
            if (this.callback != null) this.callback.showMovies();
        }
    }
}
