/*
 * Builds a small rectangular text button with optional icons before and after its label,
 * configured from XML attributes and restyled by a theme. The constructor inflates the layout and
 * sets the label text and size. It places the start and end icons on the physical left or right
 * according to the layout direction. setTheme sets this view's background and the label colour,
 * then re-tints whichever icon sits on the end side, going through tintDrawable and then
 * setIconDrawable. Child access goes through findCachedView, which keeps found views in viewCache.
 */
package com.lanlemex.starzconnect.ui.views.buttons.rectangular;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.resources2.DimenIds;
import resources.Styleables;
import app.resources2.Ids;
import app.resources2.StringResources;
import app.theme.BaseTheme;

import com.lanlemex.starzconnect.ui.views.buttons.ConnectButton;
import com.fenvatix.sdk.utils.LocaleUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class RectangularSmallButton extends ConnectButton {
    /**
     * Keys are view ids, and only views that were actually found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public RectangularSmallButton(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        // The layout must be attached before findCachedView can find the inner button.
        View.inflate(context, StringResources.button_rectangular_small, this);

        AppCompatTextView button = (AppCompatTextView) this.findCachedView(Ids.button);
        setClickable(true);
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleables.RectangularSmallButton);
        button.setText(attributes.getString(Styleables.RectangularSmallButton_textRectangularSmallButton));
        // getDimension already returns pixels, so the unit is PX, and the b1 dimension is the
        // fallback.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimension(Styleables.RectangularSmallButton_textSizeRectangularSmallButton, getResources().getDimension(DimenIds.b1)));

        // The scale animation is on unless the attribute sets it to false.
        setScaleAnimation(attributes.getBoolean(Styleables.RectangularSmallButton_scale_animation_rect_small, true));
        Drawable iconStartRectangularSmall = attributes.getDrawable(Styleables.RectangularSmallButton_iconStartRectangularSmallButton);
        Drawable iconEndRectangularSmall = attributes.getDrawable(Styleables.RectangularSmallButton_iconEndRectangularSmallButton);
        // In right-to-left layouts the start and end icons swap sides.
        if (LocaleUtils.isRtl(context)) {
            // Compound slots are ordered left, top, right, bottom, and top and bottom stay empty.
            button.setCompoundDrawablesWithIntrinsicBounds(iconEndRectangularSmall, null, iconStartRectangularSmall, null);
        } else {
            button.setCompoundDrawablesWithIntrinsicBounds(
                    iconStartRectangularSmall, null, iconEndRectangularSmall, null);
        }
        // Recycle after all reads, because the array is invalid afterwards.
        attributes.recycle();
    }

    @Override
    public void setIconDrawable(@Nullable Drawable drawable) {
        // Puts the icon on the end side (left in RTL, right in LTR) and keeps the start icon.
        if (LocaleUtils.isRtl(this.getContext())) {
            AppCompatTextView it = (AppCompatTextView) this.findCachedView(Ids.button);
            if (it != null) {
                // Index 2 is the right slot, which holds the start icon in RTL, and passing null
                // for top and bottom clears any drawable there.
                it.setCompoundDrawablesWithIntrinsicBounds(drawable, null, it.getCompoundDrawables()[2], null);
            }
        } else {
            AppCompatTextView it = (AppCompatTextView) this.findCachedView(Ids.button);
            if (it != null) {
                // Index 0 is the left slot, which holds the start icon in LTR. With icons A then
                // B, passing C leaves A on the left and C on the right.
                it.setCompoundDrawablesWithIntrinsicBounds(it.getCompoundDrawables()[0], null, drawable, null);
            }
        }
    }

    public Drawable tintDrawable(@ColorRes int colorId, Drawable drawable) {
        if (drawable == null) {
            // Null in gives null out, which setIconDrawable uses to clear the end icon.
            return null;
        } else {
            // wrap returns a drawable that accepts tint calls on all API levels, and the wrapped
            // one is what gets returned.
            drawable = DrawableCompat.wrap(drawable);
            ColorStateList colors = null;
            Resources resources;
            TextView button = (AppCompatTextView) this.findCachedView(Ids.button);
            // Without the inner button or its context there are no resources, so no tint list is
            // set, but the tint mode still is.
            resources = button == null ? null : (button.getContext() == null ? null : button.getContext().getResources());
            if (resources != null) {
                // Throws Resources.NotFoundException if colorId names no colour resource.
                colors = resources.getColorStateList(colorId);
            }

            if (colors != null) {
                Objects.requireNonNull(drawable);
                DrawableCompat.setTintList(drawable, colors);
            }

            // SRC_ATOP draws the tint only over the icon's opaque pixels.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
            return drawable;
        }

    }


    @Override
    public void setTheme(@NotNull BaseTheme theme) {
        // Unlike CircularButton, this puts the background on the container itself, taken from the
        // theme's getWidth resource.
        super.setBackgroundResource(theme.getWidth());
        // The theme's getHeight value supplies the colour resource for the label.
        setTextColor (theme.getHeight());
        // getCompoundDrawables returns left, top, right, bottom, so Side.getPosition must index
        // that order. With no end icon, tintDrawable returns null and setIconDrawable clears the
        // end icon.
        setIconDrawable( this.tintDrawable(theme.getDepth(), ((AppCompatTextView) findCachedView(Ids.button)).getCompoundDrawables()[(LocaleUtils.isRtl(getContext()) ?
                ConnectButton.Side.LEFT : ConnectButton.Side.RIGHT).getPosition()]));
    }


    // Looks up a child view by id and caches it once found.
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            // Only non-null results are cached, so an id missing from the layout is searched again
            // on each call.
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
        AppCompatTextView buttonTitle = (AppCompatTextView) this.findCachedView(Ids.button);
        CharSequence buttonContent = buttonTitle != null ? buttonTitle.getText() : null;
        // A null CharSequence goes to String.valueOf(Object), which gives the text "null" when the
        // inner button is missing.
        return String.valueOf(buttonContent);

    }

    @Override
    public void setButtonText(String buttonText) {
        AppCompatTextView button = (AppCompatTextView) this.findCachedView(Ids.button);
        if (button != null) {
            button.setText(buttonText);
        }

    }

    /**
     * The body is empty, so any argument, null included, changes nothing on this button.
     */
    @Override
    public void setProgressVisibility(@Nullable Boolean isVisible) {
    }

    @Override
    public void setTextColor(int colorResource) {
        TextView button = (AppCompatTextView) this.findCachedView(Ids.button);
        if (button != null) {
            // The resource is resolved to a ColorStateList, so state-dependent colours such as a
            // disabled shade apply.
            button.setTextColor(this.getResources().getColorStateList(colorResource));
        }

    }
}
