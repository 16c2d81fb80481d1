/*
 * Ignores the uri, path and arguments and only asks the view to show its loading state; a null
 * callback makes the call a no-op.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class SettingsLinkHandler implements RouteHandler {
    public DeepLinkView callback;

    public SettingsLinkHandler(DeepLinkView cb) { this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        if (this.callback != null) this.callback.showLoading();
    }
}
