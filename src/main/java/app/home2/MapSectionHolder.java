/*
 * Module-list holder without a title whose tracking parameters and catch-up flag come straight
 * from constructor arguments.
 */
package app.home2;

import android.view.View;

import com.fenvatix.sdk.model.peg.User;

import java.util.HashMap;

import app.dialogs.MessagesContract;
import app.theme3.ExploreTheme;

public final class MapSectionHolder extends ModuleListHolder {
    public final boolean showTitle;
    public final HashMap<String, String> values;

    public MapSectionHolder(View view, MessagesContract stringProvider,
                            ExploreTheme theme, HashMap<String, String> values,
                            boolean showTitle, User user) {
        // null is passed as the title to ModuleListHolder.
        super(view, stringProvider, theme, user, null);

        this.showTitle = showTitle;
        this.values = values;
    }

    @Override
    public HashMap<String, String> getTrackingParams() {
        return values;
    }

    @Override
    public boolean isCatchUpEnabled() {
        // The catch-up flag mirrors the showTitle argument, while live is always off.
        return showTitle;
    }

    @Override
    public boolean isLiveEnabled() {
        return false;
    }

    @Override
    public int getTitleVisibility() {
        return 0;
    }
}
