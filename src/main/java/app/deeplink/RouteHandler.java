package app.deeplink;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * Opens the screen of one deep link destination (RouteHandlers names them), from the link, its
 * path segments and its extras.
 */
public interface RouteHandler {
    void handle(Uri uri, List<String> path, Bundle args);
}
