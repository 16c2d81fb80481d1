/*
 * Routes a kids link either to the detail screen for the last numeric id in its path or, when none
 * is found, to the kids section via its HomeNavItem ordinal. handle simply forwards the path to
 * openKids.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;
import app.home.HomeNavItem;

import java.util.List;

public final class KidsLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;

    public KidsLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        this.openKids(path);
    }

    public final void openKids(List<String> segments) {
        // With a null resolver the id stays null, so the kids section is shown.
        String id = (this.resolver != null) ? this.resolver.getLastNumericId(segments) : null;
        if (id != null) {
            if (this.callback != null) DeepLinkView.Defaults.sendToDetail(this.callback, id, false, 2, null);
        } else {
            if (this.callback != null) this.callback.showMessage(HomeNavItem.KIDS.ordinal(), null);
        }
    }
}
