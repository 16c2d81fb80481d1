/*
 * Builds a round icon button with a title and a progress indicator, configured from XML attributes
 * and restyled by a theme. The constructor inflates the layout, sizes and fills the icon button,
 * and sets the title text, size and visibility along with the progress visibility. setTheme
 * applies the text colour, the background and an icon tint in turn. It reads the current icon back
 * from the image button and passes it through tintDrawable before setIconDrawable stores it. All
 * child access goes through findCachedView, which keeps found views in viewCache.
 */
package com.lanlemex.starzconnect.ui.views.buttons.circular;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.graphics.drawable.DrawableCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.resources2.DimenIds;
import resources.Styleables;
import app.resources2.Ids;
import app.resources2.StringResources;
import app.theme.BaseTheme;

import com.lanlemex.starzconnect.ui.views.buttons.ConnectButton;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class CircularButton extends ConnectButton {

    public View rootView;
    /**
     * Keys are view ids, and only views that were actually found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public CircularButton(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);

        // The layout must be attached before the findCachedView calls below can reach the
        // children.
        rootView = View.inflate(context, StringResources.button_circular, this);

        AppCompatImageButton buttonOption = (AppCompatImageButton) findCachedView(Ids.buttonOption);
        TextView title = (TextView) findCachedView(Ids.buttonTitle);
        ProgressBar progressOption = (ProgressBar) findCachedView(Ids.progressOption);
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.CircularButton);
        // Makes this container itself receive clicks.
        setClickable(true);

        // getDimension already returns pixels, hence COMPLEX_UNIT_PX, and the b1 dimension is the
        // fallback size.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimension(Styleables.CircularButton_textSizeCircularButton, getResources().getDimension(DimenIds.b1)));

        // The dimension is truncated to whole pixels, so 47.6 becomes 47, and it is used for both
        // width and height so the icon stays square.
        int iconSizeCircularButton = (int) attributes.getDimension(Styleables.CircularButton_iconSizeCircularButton, getResources().getDimension(DimenIds.circular_button_size));

        // The scale animation is on unless the attribute sets it to false.
        setScaleAnimation(attributes.getBoolean(Styleables.CircularButton_scale_animation_circular, true));

        Drawable iconCircularButton = attributes.getDrawable(Styleables.CircularButton_iconCircularButton);
        buttonOption.setLayoutParams(new FrameLayout.LayoutParams(iconSizeCircularButton, iconSizeCircularButton));
        buttonOption.setImageDrawable(iconCircularButton);

        title.setText(attributes.getString(Styleables.CircularButton_textCircularButton));
        // The raw int goes straight to setVisibility, so attribute values must be View constants:
        // 0 is visible (the default), 4 is invisible and 8 is gone.
        title.setVisibility(attributes.getInt(Styleables.CircularButton_titleVisibilityOption, 0));
        progressOption.setVisibility(attributes.getInt(Styleables.CircularButton_progressVisibilityOptionCircularButton, 0));
        // Recycle after the last read, because the array cannot be used afterwards.
        attributes.recycle();
    }

    public Drawable tintDrawable(@ColorRes int colorId, Drawable drawable) {

        // A missing drawable yields null, which setIconDrawable then puts on the button, clearing
        // its image.
        if (drawable == null) {
            return null;
        }

        // Wrapping gives a drawable that accepts tint calls on every API level, and the wrapped
        // one is what gets returned.
        drawable = DrawableCompat.wrap(drawable);

        ColorStateList colors = null;
        Resources resources;
        AppCompatImageButton buttonOption = (AppCompatImageButton) findCachedView(Ids.buttonOption);

        // Resources come from the image button's context. When the button is missing, no tint list
        // is applied, but the tint mode below is still set.
        resources = buttonOption == null || buttonOption.getContext() == null ? null : buttonOption.getContext().getResources();

        if (resources != null) {
            // Throws Resources.NotFoundException if colorId names no colour resource.
            colors = resources.getColorStateList(colorId);
        }

        if (colors != null) {
            Objects.requireNonNull(drawable);
            DrawableCompat.setTintList(drawable, colors);
        }

        // SRC_ATOP paints the tint only over the drawable's opaque pixels, so the icon keeps its
        // shape.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);

        return drawable;
    }

    @Override
    public void setTheme(@NotNull BaseTheme theme) {

        // The theme's getHeight value is used as the colour resource id for the title.
        setTextColor (theme.getHeight());

        AppCompatImageButton buttonOption = (AppCompatImageButton) this.findCachedView(Ids.buttonOption);

        if (buttonOption != null) {
            // getWidth supplies the background drawable resource for the inner image button, not
            // for this view.
            buttonOption.setBackgroundResource(theme.getWidth());
        }
        // The current icon is read back, tinted with the getDepth colour resource, and set again.
        setIconDrawable( this.tintDrawable(theme.getDepth(), ((AppCompatImageButton) this.findCachedView(Ids.buttonOption)).getDrawable()));
    }

    @Override
    public void setIconDrawable(@Nullable Drawable drawable) {

        AppCompatImageButton buttonOption = (AppCompatImageButton) this.findCachedView(Ids.buttonOption);

        if (buttonOption != null) {
            buttonOption.setImageDrawable(drawable);
        }
    }

    // Looks up a child view by id and caches it once found.
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    @Override
    public String getButtonText() {

        TextView title = (TextView) this.findCachedView(Ids.buttonTitle);
        CharSequence text = title != null ? title.getText() : null;

        // String.valueOf on a null CharSequence returns the text "null", so a missing title gives
        // "null" and never a null reference.
        return String.valueOf(text);
    }

    @Override
    public void setButtonText(@Nullable String text) {
        TextView title = (TextView) this.findCachedView(Ids.buttonTitle);
        if (title != null) {
            title.setText(text);
        }
    }

    @Override
    public void setProgressVisibility(@Nullable Boolean isVisible) {

        ProgressBar progress = (ProgressBar) this.findCachedView(Ids.progressOption);
        if (progress != null) {
            // A null argument throws only when the progress bar exists; true maps to 0 (VISIBLE)
            // and false to 8 (GONE).
            Objects.requireNonNull(isVisible);
            progress.setVisibility((isVisible.booleanValue() ? 0 : 8));
        }
    }

    @Override
    public void setTextColor(int colorResource) {
        TextView title = (TextView) this.findCachedView(Ids.buttonTitle);
        if (title != null) {
            // Resolving the resource to a ColorStateList lets the text colour follow pressed or
            // disabled states.
            title.setTextColor(this.getResources().getColorStateList(colorResource));
        }

    }
}
