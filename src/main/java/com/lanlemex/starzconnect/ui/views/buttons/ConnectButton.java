package com.lanlemex.starzconnect.ui.views.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.theme.BaseTheme;
import focus.FocusScaleListener;

/**
 * Base of the app's buttons: each subclass inflates its own layout into this frame and applies a
 * BaseTheme, whose height is the text colour, width the background and depth the icon tint.
 */
public abstract class ConnectButton extends FrameLayout {

    /**
     * Positions in the array that TextView.getCompoundDrawables returns.
     */
    public enum Side {
        LEFT(0), TOP(1), RIGHT(2), BOTTOM(3);

        private final int position;

        Side(int position) {
            this.position = position;
        }

        public final int getPosition() {
            return position;
        }
    }

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setTheme(BaseTheme theme);

    public abstract void setTextColor(int colorResource);

    public abstract String getButtonText();

    public abstract void setButtonText(String text);

    public abstract void setProgressVisibility(Boolean isVisible);

    /**
     * Buttons without an icon slot ignore the icon.
     */
    public void setIconDrawable(Drawable drawable) {
    }

    public void setIcon(Drawable drawable) {
        setIconDrawable(drawable);
    }

    /**
     * With scaling on, the button grows to 110% while it has focus.
     */
    public void setScaleAnimation(boolean enabled) {
        setOnFocusChangeListener(new FocusScaleListener(this, enabled));
    }

    /**
     * Keeps the button's last state across a configuration change.
     */
    public void setKeepLastConfig(boolean keep) {
        setSaveEnabled(keep);
    }
}
