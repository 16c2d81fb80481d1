/*
 * Chooses a screen from login state: a logged-in user gets the error view, and anyone else gets
 * the movies view.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class LoggedOutLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;

    public LoggedOutLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        // A null resolver counts as logged out, so the movies view is shown.
        boolean isLoggedIn = (this.resolver != null) ? this.resolver.getLoggedIn() : false;
        if (isLoggedIn) {
            if (this.callback != null) this.callback.showError();
        } else {
            if (this.callback != null) this.callback.showMovies();
        }
    }
}
