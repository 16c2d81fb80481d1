/*
 * Ignores the uri, path and arguments and asks the view to show movies whenever a callback is set;
 * a null callback makes the call a no-op.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class FallbackLinkHandler implements RouteHandler {
    public DeepLinkView callback;

    public FallbackLinkHandler(DeepLinkView cb) { this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        if (this.callback != null) this.callback.showMovies();
    }
}
