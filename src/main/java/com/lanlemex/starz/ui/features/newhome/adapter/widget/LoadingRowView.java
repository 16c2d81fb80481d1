/*
 * A vertical LinearLayout whose only child is a focusable ProgressBar built in code and padded
 * with Leanback's browse-screen padding. setProgressColor tints whichever bar the progressBar
 * field holds at that moment.
 */
package com.lanlemex.starz.ui.features.newhome.adapter.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.leanback.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoadingRowView extends LinearLayout {

    public ProgressBar progressBar;

    public Map<Integer, View> views;

    public LoadingRowView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask drops the attributes and bit 4 forces style 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    /**
     * Replaces only the reference; the bar added in the constructor stays in the layout, and later
     * setProgressColor calls tint the new one.
     */
    public final void setProgressBar(ProgressBar progressBar2) {
        this.progressBar = progressBar2;
    }

    public final void setProgressColor(int i) {
        // Sets both the progress tint and an SRC_IN filter on the indeterminate drawable, so
        // either drawing mode shows the chosen colour.
        this.progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(i)));
        this.progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(i), PorterDuff.Mode.SRC_IN);
    }

    public LoadingRowView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attributes and sets the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public LoadingRowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.views = new LinkedHashMap();
        ProgressBar progressBar2 = new ProgressBar(context);
        this.progressBar = progressBar2;
        // getDimension returns pixels as floats and each cast drops the fraction, so 27.5 becomes
        // 27.
        progressBar2.setPadding((int) context.getResources().getDimension(R.dimen.lb_browse_padding_start), (int) context.getResources().getDimension(R.dimen.lb_browse_padding_top), (int) context.getResources().getDimension(R.dimen.lb_browse_padding_end), (int) context.getResources().getDimension(R.dimen.lb_browse_padding_bottom));
        this.progressBar.setFocusable(true);
        addView(this.progressBar);
        // 1 is LinearLayout.VERTICAL, so any later children stack below the bar.
        setOrientation(1);
        setDescendantFocusability(262144);
    }
}
