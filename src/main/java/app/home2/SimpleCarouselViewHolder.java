/*
 * Binds a plain module carousel through ModuleListHolder with no string resolver. It reports view
 * type 0, takes catch-up from the showHeader flag, always turns live off, and returns the given
 * extras as tracking parameters.
 */
package app.home2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvatix.sdk.model.peg.User;

import java.util.HashMap;

import app.theme3.ExploreTheme;

public final class SimpleCarouselViewHolder extends ModuleListHolder {

    /**
     * Returned as the tracking parameters; may be null.
     */
    @Nullable
    public final HashMap<String, String> extras;
    public final boolean showHeader;

    @Nullable
    public final User user6;

    /**
     * The superclass receives no string resolver and a null last argument; the user is also kept
     * in user6.
     */
    public SimpleCarouselViewHolder(@NonNull View view, @NonNull ExploreTheme theme, @Nullable HashMap<String, String> extras, boolean showHeader, @Nullable User user) {

        super(view,
                null,
                theme,
                user, null);

        this.extras = extras;
        this.showHeader = showHeader;
        this.user6 = user;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean isCatchUpEnabled() {
        return showHeader;
    }

    @Override
    public boolean isLiveEnabled() {
        return false;
    }

    @Override
    @Nullable
    public HashMap<String, String> getTrackingParams() {
        return extras;
    }

}
