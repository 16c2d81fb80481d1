/*
 * A non-focusable Leanback card that shows a tinted progress indicator on a grey-black background
 * while content loads. The constructor asks the static ThemeHelper for a style, wraps the context
 * in that style for the superclass, and then passes the same style to initView. initView inflates
 * the loading layout and tints the loader white. setCardSize, setLoaderColor and setLoaderVisible
 * reach the inflated children through getCachedView, so they work only after initView has run.
 */
package com.lanlemex.starz.ui.features.newhome.adapter.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.leanback.widget.BaseCardView;

import app.ui2.ViewIds;

import com.lanlemex.shoq.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoadingCardView extends BaseCardView {

    /**
     * Holds no state, so one shared instance serves every constructor call.
     */
    public static final ThemeHelper themeHelper = new ThemeHelper(null);

    public Map<Integer, View> views;

    public LoadingCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask drops the attributes and bit 4 replaces the style argument with
        // R.attr.imageCardViewStyle; for example, a mask of 6 gives null attributes and that style
        // attribute.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? R.attr.imageCardViewStyle : i);
    }

    public final void initView(int i) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCardType(0);
        setBackgroundResource(R.color.stz_grey_black);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_loading_card, this);
        setLoaderColor(R.color.white);
        TypedArray styledAttributes = getContext().obtainStyledAttributes(i, androidx.leanback.R.styleable.lbImageCardView);
        styledAttributes.recycle();
    }

    /**
     * Width and height in pixels are written into the card's existing layout params, which are
     * then set back so the new size is laid out.
     */
    public final void setCardSize(int i, int i2) {
        ViewGroup.LayoutParams layoutParams = ((RelativeLayout) getCachedView(ViewIds.card)).getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = i2;
        ((RelativeLayout) getCachedView(ViewIds.card)).setLayoutParams(layoutParams);
    }

    public final void setLoaderColor(int i) {
        // The colour is resolved once and applied twice: as a tint for the progress drawable and
        // as an SRC_IN filter on the indeterminate drawable, which is what draws while progress is
        // unknown.
        int color = getResources().getColor(i);
        ((ProgressBar) getCachedView(ViewIds.progress_indicator)).setProgressTintList(ColorStateList.valueOf(color));
        ((ProgressBar) getCachedView(ViewIds.progress_indicator)).getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Checks the views map first and stores only hits; an id with no matching child is looked up
     * again on every call and yields null.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.views;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden loader takes up no layout space.
     */
    public final void setLoaderVisible(boolean z) {
        ((ProgressBar) getCachedView(ViewIds.progress_indicator)).setVisibility(z ? View.VISIBLE : View.GONE);
    }

    public static final class ThemeHelper {
        public ThemeHelper() {
        }

        public ThemeHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Falls back to the card style from the Leanback theme when the attributes give none.
        public final int resolveStyle(Context context, AttributeSet attributeSet, int i) {
            int styleAttribute;
            if (attributeSet != null) {
                styleAttribute = attributeSet.getStyleAttribute();
            } else {
                styleAttribute = 0;
            }
            // If the theme has no value at that index either, the result stays 0.
            if (styleAttribute == 0) {
                TypedArray styledAttributes = context.obtainStyledAttributes(androidx.leanback.R.styleable.LeanbackTheme);
                styleAttribute = styledAttributes.getResourceId(31, 0);
                styledAttributes.recycle();
            }
            return styleAttribute;
        }

        public final Context createThemedContext(Context context, AttributeSet attributeSet, int i) {
            // Wraps the caller's context with the resolved style as its theme.
            return new ContextThemeWrapper(context, resolveStyle(context, attributeSet, i));
        }
    }

    public LoadingCardView(Context context, AttributeSet attributeSet, int i) {
        // resolveStyle runs twice, once inside createThemedContext for the superclass and once for
        // initView, and returns the same id both times for the same inputs; the views map exists
        // only after super returns.
        super(themeHelper.createThemedContext(context, attributeSet, i), attributeSet, i);
        this.views = new LinkedHashMap();
        initView(themeHelper.resolveStyle(context, attributeSet, i));
    }
}
