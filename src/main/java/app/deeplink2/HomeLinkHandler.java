/*
 * Ignores the uri, path and arguments entirely and asks the view to show the login screen; with no
 * callback set the call does nothing.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class HomeLinkHandler implements RouteHandler {
    public DeepLinkView callback;

    public HomeLinkHandler(DeepLinkView cb) { this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        if (this.callback != null) this.callback.showLogin();
    }
}
