/*
 * Forwards the whole uri to the view's openDeepLink for a user who is not logged in, and shows
 * movies for a logged-in user.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class UriLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;

    public UriLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        // A null resolver makes notLoggedIn false, so the movies view is shown.
        boolean notLoggedIn = (this.resolver != null) ? !this.resolver.getLoggedIn() : false;
        if (notLoggedIn) {
            if (this.callback != null) this.callback.openDeepLink(uri);
        } else {
            if (this.callback != null) this.callback.showMovies();
        }
    }
}
