/*
 * Module-list holder whose title, tracking parameters and both flags all come from constructor
 * arguments; it is not final, so subclasses may extend it.
 */
package app.home2;

import android.view.View;

import com.fenvatix.sdk.model.peg.User;

import java.util.HashMap;

import app.dialogs.MessagesContract;
import app.theme3.ExploreTheme;

public class TitledMapHolder extends ModuleListHolder {
    public final boolean collapsed;
    public final boolean showTitle;
    public final HashMap<String, String> values;
    public final String title;

    public TitledMapHolder(View view, MessagesContract stringProvider, ExploreTheme theme,
                           boolean collapsed, HashMap<String, String> values, boolean showTitle,
                           User user, String title) {
        // title goes both to ModuleListHolder and to this class's own field.
        super(view, stringProvider, theme, user, title);
        this.collapsed = collapsed;
        this.showTitle = showTitle;
        this.values = values;
        this.title = title;
    }

    @Override
    public boolean isCatchUpEnabled() {
        return showTitle;
    }

    @Override
    public boolean isLiveEnabled() {
        // The live flag mirrors the collapsed argument, while catch-up mirrors showTitle.
        return collapsed;
    }

    @Override
    public HashMap<String, String> getTrackingParams() {
        return values;
    }

    @Override
    public int getTitleVisibility() {
        return 0;
    }
}
