/*
 * Hands the whole uri to the view's openUrl and ignores the path and arguments; with no callback
 * set the call does nothing.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class UriPassthroughHandler implements RouteHandler {
    public DeepLinkView callback;

    public UriPassthroughHandler(DeepLinkView cb) { this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        if (this.callback != null) this.callback.openUrl(uri);
    }
}
