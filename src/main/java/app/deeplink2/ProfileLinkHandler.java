/*
 * Ignores the uri, path and arguments and asks the view for its home screen; with no callback set
 * the call does nothing.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class ProfileLinkHandler implements RouteHandler {
    public DeepLinkView callback;

    public ProfileLinkHandler(DeepLinkView cb) { this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        if (this.callback != null) this.callback.showHome();
    }
}
