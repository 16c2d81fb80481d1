// Stand-in for play-services-cast-framework (not served by the registry; no Cast receiver is
// rebuilt): sets up the Cast menu button. No receiver can be found here, so the button stays
// hidden, as the real one does while no Cast device is on the network.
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
