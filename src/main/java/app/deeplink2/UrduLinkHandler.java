/*
 * Routes an Urdu link. When the resolver finds a numeric id and segment 1 or 2 of the path reads
 * series or movies, ignoring case, the detail screen opens for that id; any other case opens the
 * Urdu section by its HomeNavItem ordinal. Segment 0 is never checked.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;
import app.home.HomeNavItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class UrduLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;

    public UrduLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        this.openUrdu(path);
    }

    public final void openUrdu(List<String> segments) {
        String id = (this.resolver != null) ? this.resolver.getLastNumericId(segments) : null;
        if (id != null) {
            // Kotlin's checkNotNull throws NullPointerException here if segments is null, but only
            // once an id has been found.
            Intrinsics.checkNotNull(segments);
            // The size guards keep get within range. For [urdu, Series, 123] index 1 matches,
            // while [urdu, drama, 123] matches nothing and falls through to the Urdu section.
            boolean isSeries = (segments.size() > 1 && StringsKt.equals(segments.get(1), "series", true)) ||
                    (segments.size() > 2 && StringsKt.equals(segments.get(2), "series", true));
            // The movies check only runs when the path is not a series path
            boolean isMovies = !isSeries && ((segments.size() > 1 && StringsKt.equals(segments.get(1), "movies", true)) ||
                    (segments.size() > 2 && StringsKt.equals(segments.get(2), "movies", true)));
            if (isSeries) {
                if (this.callback != null) DeepLinkView.Defaults.sendToDetail(this.callback, id, false, 2, null);
            } else if (isMovies) {
                if (this.callback != null) DeepLinkView.Defaults.sendToDetail(this.callback, id, false, 2, null);
            } else {
                if (this.callback != null) this.callback.showMessage(HomeNavItem.URDU.ordinal(), null);
            }
        } else {
            if (this.callback != null) this.callback.showMessage(HomeNavItem.URDU.ordinal(), null);
        }
    }
}
