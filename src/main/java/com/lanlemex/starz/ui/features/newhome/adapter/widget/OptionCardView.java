/*
 * A non-focusable Leanback card with a white background that inflates the generic option layout
 * into itself. As with the loading card, the constructor resolves a style through the static
 * ThemeHelper, gives the superclass a context themed with it, and hands the same style to
 * initView. Here the fallback reads a different entry of the Leanback theme, and the styled
 * attributes come from lbBaseCardView.
 */
package com.lanlemex.starz.ui.features.newhome.adapter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.leanback.widget.BaseCardView;

import com.lanlemex.shoq.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OptionCardView extends BaseCardView {

    public static final ThemeHelper themeHelper = new ThemeHelper(null);

    public Map<Integer, View> views;

    /**
     * Runs from the constructor after super, and the inflated option layout is attached as this
     * card's children.
     */
    public final void initView(int i) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCardType(0);
        setBackgroundResource(R.color.white);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.item_generic_option, this);
        TypedArray styledAttributes = getContext().obtainStyledAttributes(i, androidx.leanback.R.styleable.lbBaseCardView);
        styledAttributes.recycle();
    }

    public static final class ThemeHelper {
        public ThemeHelper() {
        }

        public ThemeHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Falls back to a style from the Leanback theme when the attributes give none.
        public final int resolveStyle(Context context, AttributeSet attributeSet, int i) {
            int styleAttribute;
            if (attributeSet != null) {
                styleAttribute = attributeSet.getStyleAttribute();
            } else {
                styleAttribute = 0;
            }
            // A zero style means the attributes named none; the theme's value at index 0 of
            // LeanbackTheme is then used, and 0 is returned if that is unset too.
            if (styleAttribute == 0) {
                TypedArray styledAttributes = context.obtainStyledAttributes(androidx.leanback.R.styleable.LeanbackTheme);
                styleAttribute = styledAttributes.getResourceId(0, 0);
                styledAttributes.recycle();
            }
            return styleAttribute;
        }

        public final Context createThemedContext(Context context, AttributeSet attributeSet, int i) {
            return new ContextThemeWrapper(context, resolveStyle(context, attributeSet, i));
        }
    }

    public OptionCardView(Context context, AttributeSet attributeSet, int i) {
        // The themed context goes only to the superclass; the map and initView come afterwards, so
        // initView runs on a fully built card.
        super(themeHelper.createThemedContext(context, attributeSet, i), attributeSet, i);
        this.views = new LinkedHashMap();
        initView(themeHelper.resolveStyle(context, attributeSet, i));
    }
}
