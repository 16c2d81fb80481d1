/*
 * Sends a user who is not logged in to sign-in and everyone else to the movies view.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class SignedInLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;

    public SignedInLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        // With a null resolver notLoggedIn is false, so the movies view is shown rather than
        // sign-in.
        boolean notLoggedIn = (this.resolver != null) ? !this.resolver.getLoggedIn() : false;
        if (notLoggedIn) {
            if (this.callback != null) this.callback.showSignIn();
        } else {
            if (this.callback != null) this.callback.showMovies();
        }
    }
}
