/*
 * A clickable, focusable button that inflates button_rectangular (a label with start and end
 * icons, plus a progress spinner) and reads its text, size, icons and focus scaling from XML
 * attributes. setTheme stores the theme and applies the background, text colour and end-icon tint.
 * Later setIcon calls tint through that stored theme, so an icon set before any theme stays
 * untinted until setTheme runs. setProgressVisibility swaps the label for the spinner.
 */
package com.lanlemex.starzconnect.ui.views.buttons.rectangular;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.buttons.ConnectButton;

import app.theme.BaseTheme;
import app.ui.ViewIds;
import resources.Styleables;

/**
 * Rectangular text button with an optional end icon and a progress spinner.
 */
public class RectangularButton extends ConnectButton {
    /**
     * Null until setTheme runs; setIcon checks it to decide whether to tint.
     */
    public BaseTheme theme;

    public RectangularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.button_rectangular, this);
        setClickable(true);
        setFocusable(true);
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.RectangularButton);
        getTextView().setText(attributes.getString(Styleables.RectangularButton_textRectangularButton));
        // The size is in pixels: either the attribute's dimension, already resolved, or R.dimen.h4
        // when the attribute is absent.
        getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimension(
                Styleables.RectangularButton_textSizeRectangularButton, getResources().getDimension(R.dimen.h4)));
        // Focus scaling is on unless the XML sets this attribute to false.
        setScaleAnimation(attributes.getBoolean(Styleables.RectangularButton_scale_animation_rect, true));
        getTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(
                attributes.getDrawable(Styleables.RectangularButton_iconStartRectangularButton), null,
                attributes.getDrawable(Styleables.RectangularButton_iconEndRectangularButton), null);
        // The TypedArray goes back to the system's pool and must not be read after this.
        attributes.recycle();
    }

    private TextView getTextView() {
        return findViewById(ViewIds.button);
    }

    public BaseTheme getTheme() {
        return theme;
    }

    @Override
    public void setTheme(BaseTheme theme) {
        // theme must not be null, because its resources are read right away.
        this.theme = theme;
        setBackgroundResource(theme.getWidth());
        setTextColor(theme.getHeight());
        // Index 2 of the relative array is the end icon; a start icon is left untinted.
        Drawable icon = getTextView().getCompoundDrawablesRelative()[2];
        if (icon != null) {
            setIconDrawable(tintIcon(theme.getDepth(), icon));
        }
    }

    /**
     * Disabled buttons take no clicks and show their theme's disabled state.
     */
    public void setButtonEnabled(boolean enabled) {
        setEnabled(enabled);
        setClickable(enabled);
        // The label is disabled too, so its colour state list shows the disabled colour.
        getTextView().setEnabled(enabled);
    }

    public void setTextSize(float pixels) {
        getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
    }

    /**
     * Shows drawable at the end of the label, tinted with the theme's icon colour when a theme is
     * set.
     */
    public void setIcon(Drawable drawable) {
        setIconDrawable(theme != null && drawable != null ? tintIcon(theme.getDepth(), drawable) : drawable);
    }

    /**
     * A tinted copy of drawable; null for null.
     */
    public Drawable tintIcon(int colorResource, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // mutate gives the drawable its own state, so the tint doesn't change other drawables
        // loaded from the same resource. wrap makes tinting work on older API levels.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(tinted, getResources().getColorStateList(colorResource, getContext().getTheme()));
        // SRC_ATOP paints the tint colour only where the icon is opaque, so the icon keeps its
        // shape.
        DrawableCompat.setTintMode(tinted, PorterDuff.Mode.SRC_ATOP);
        return tinted;
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        Drawable start = getTextView().getCompoundDrawablesRelative()[0];
        // Keeps the start icon and replaces only the end slot; the top and bottom slots are
        // cleared.
        getTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, drawable, null);
    }

    @Override
    public void setTextColor(int colorResource) {
        // Uses a colour state list, so the colour follows the label's enabled, pressed or focused
        // state.
        getTextView().setTextColor(getResources().getColorStateList(colorResource, getContext().getTheme()));
    }

    @Override
    public String getButtonText() {
        return String.valueOf(getTextView().getText());
    }

    @Override
    public void setButtonText(String text) {
        getTextView().setText(text);
    }

    @Override
    public void setProgressVisibility(Boolean isVisible) {
        ProgressBar progress = findViewById(ViewIds.progress);
        // A null value counts as not visible.
        progress.setVisibility(Boolean.TRUE.equals(isVisible) ? VISIBLE : GONE);
        // The label becomes INVISIBLE rather than GONE, so it keeps its space and the button
        // doesn't shrink around the spinner.
        getTextView().setVisibility(Boolean.TRUE.equals(isVisible) ? INVISIBLE : VISIBLE);
    }
}
