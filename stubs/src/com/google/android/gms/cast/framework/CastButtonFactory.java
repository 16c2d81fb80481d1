// Stand-in for play-services-cast-framework (not served by the registry; no Cast receiver is
// rebuilt): sets up the Cast menu button. The route chooser is not rebuilt (a stand-in receiver
// joins the session on start, cast.CastApi), so the button stays hidden.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("no menu item " + menuResourceId);
        }
        item.setVisible(false);
        return item;
    }
}
