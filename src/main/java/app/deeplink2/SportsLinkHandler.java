/*
 * Routes a sports link to the detail screen for the last numeric id in its path, or to the sports
 * section by its HomeNavItem ordinal when no id is found. handle forwards only the path to
 * openSports.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;
import app.home.HomeNavItem;

import java.util.List;

public final class SportsLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;

    public SportsLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        this.openSports(path);
    }

    public final void openSports(List<String> segments) {
        // A null resolver leaves id null and so opens the sports section.
        String id = (this.resolver != null) ? this.resolver.getLastNumericId(segments) : null;
        if (id != null) {
            if (this.callback != null) DeepLinkView.Defaults.sendToDetail(this.callback, id, false, 2, null);
        } else {
            if (this.callback != null) this.callback.showMessage(HomeNavItem.SPORTS.ordinal(), null);
        }
    }
}
