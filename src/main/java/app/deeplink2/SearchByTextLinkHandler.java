/*
 * Passes the string that the resolver extracts from the path as the last numeric id to the view's
 * openPage, and shows movies when nothing is extracted.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class SearchByTextLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;

    public SearchByTextLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        // A null or empty path returns before either callback, so the view is left unchanged.
        if (path == null || path.isEmpty()) return;
        String searchText = (this.resolver != null) ? this.resolver.getLastNumericId(path) : null;
        if (searchText != null) {
            if (this.callback != null) this.callback.openPage(searchText);
        } else {
            if (this.callback != null) this.callback.showMovies();
        }
    }
}
