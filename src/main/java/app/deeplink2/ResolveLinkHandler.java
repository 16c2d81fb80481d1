/*
 * Opens a link by priority. A numeric id from the path goes to the detail screen; otherwise the
 * resolver's current channel is handed to the view; otherwise movies are shown.
 */
package app.deeplink2;

import android.net.Uri;
import android.os.Bundle;

import app.channel.Channel;
import app.deeplink.DeepLinkHandler;
import app.deeplink.DeepLinkView;
import app.deeplink.RouteHandler;

import java.util.List;

public final class ResolveLinkHandler implements RouteHandler {
    public final DeepLinkHandler resolver;
    public DeepLinkView callback;

    public ResolveLinkHandler(DeepLinkHandler r, DeepLinkView cb) { this.resolver = r; this.callback = cb; }

    @Override
    public void handle(Uri uri, List<String> path, Bundle args) {
        this.resolveAndOpen(path);
    }

    public final void resolveAndOpen(List<String> segments) {
        String id = (this.resolver != null) ? this.resolver.getLastNumericId(segments) : null;
        // Both lookups run before any branch, so getChannel is called even when an id is found,
        // and the id always wins over the channel.
        Channel channel = (this.resolver != null) ? this.resolver.getChannel() : null;
        if (id != null) {
            if (this.callback != null) DeepLinkView.Defaults.sendToDetail(this.callback, id, false, 2, null);
        } else if (channel != null) {
            if (this.callback != null) this.callback.setChannel(channel);
        } else {
            if (this.callback != null) this.callback.showMovies();
        }
    }
}
