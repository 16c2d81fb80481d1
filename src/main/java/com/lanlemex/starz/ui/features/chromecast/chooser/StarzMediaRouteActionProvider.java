/*
 * Media route action provider whose cast button carries a tinted icon. The constructor installs a
 * chooser dialog factory with the NORMAL theme id. Every button made by onCreateMediaRouteButton
 * goes through styleRemoteIndicator before it is returned.
 */
package com.lanlemex.starz.ui.features.chromecast.chooser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import app.cast2.ChooserDialogFactory;

import com.lanlemex.shoq.R;

import app.theme.ThemeFactory;

import resources.Styleables;

public final class StarzMediaRouteActionProvider extends MediaRouteActionProvider {
    public StarzMediaRouteActionProvider(Context context) {
        super(context);
        setDialogFactory(new ChooserDialogFactory(ThemeFactory.ThemeId.NORMAL));
    }

    public final void styleRemoteIndicator(MediaRouteButton button) {
        if (button == null) {
            return;
        }
        // Reads one drawable from the MediaRouteButton styleable under Theme_MediaRouter. The
        // array is recycled right after that read, so only the drawable outlives it.
        TypedArray a = new ContextThemeWrapper(getContext(), R.style.Theme_MediaRouter)
                .obtainStyledAttributes(null, Styleables.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
        Drawable drawable = a.getDrawable(2);
        a.recycle();
        if (drawable != null) {
            DrawableCompat.setTint(drawable, getContext().getResources().getColor(R.color.chrome_cast_icon_color));
        }
        if (drawable != null) {
            // Copying the button's current drawable state makes the new drawable match the button.
            // A null drawable is still passed on to setRemoteIndicatorDrawable.
            drawable.setState(button.getDrawableState());
        }
        button.setRemoteIndicatorDrawable(drawable);
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton() {
        MediaRouteButton button = super.onCreateMediaRouteButton();
        styleRemoteIndicator(button);
        return button;
    }
}
