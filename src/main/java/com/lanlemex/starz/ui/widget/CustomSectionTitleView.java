/*
 * Supplies a Leanback title area that shows only a text label. The view inflates its layout into
 * itself and exposes a TitleViewAdapter. The adapter forwards title updates to this view's
 * setTitle and ignores search, badge and visibility calls.
 */
package com.lanlemex.starz.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.TitleViewAdapter;

import com.lanlemex.shoq.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomSectionTitleView extends RelativeLayout implements TitleViewAdapter.Provider {

    public final TitleAdapter titleViewAdapter;

    public Map<Integer, View> viewCache;
    public TextView titleView;

    /**
     * The class is inner, not static, so setTitle can reach the enclosing view.
     */
    private final class TitleAdapter extends TitleViewAdapter {

        @Override
        public View getSearchAffordanceView() {
            // This layout has no search view, so none is returned.
            return null;
        }

        @Override
        public void setBadgeDrawable(Drawable drawable) {
        }

        @Override
        public void setOnSearchClickedListener(View.OnClickListener onClickListener) {
        }

        @Override
        public void setTitle(CharSequence charSequence) {
            CustomSectionTitleView.this.setTitle(charSequence);
        }

        @Override
        public void updateComponentsVisibility(int i) {
        }
    }

    public CustomSectionTitleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.titleViewAdapter = new TitleAdapter();
        this.viewCache = new LinkedHashMap<>();
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so the lookup below searches the inflated children.
        var view = LayoutInflater.from(context).inflate(R.layout.custom_section_title_view, this);
        this.titleView = (TextView) view.findViewById(R.id.title_tv);
    }

    public CustomSectionTitleView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker constructorMarker) {
        // Bit 2 of the mask drops the attribute set, and bit 4 resets the style to 0. For example,
        // the two-argument constructor passes 4, which keeps attributeSet and uses style 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public CustomSectionTitleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public final void setBadgeDrawable(Drawable drawable) {
        // A non-null badge hides the title text, while a null badge leaves visibility unchanged;
        // only setTitle shows the title again.
        if (drawable != null) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
    }

    public final void setTitle(CharSequence charSequence) {
        if (charSequence != null) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(charSequence);
            }
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public TitleViewAdapter getTitleViewAdapter() {
        return this.titleViewAdapter;
    }
}
