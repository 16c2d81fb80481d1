/*
 * Pager whose height follows one page: before normal measuring it asks the child at childIndex for
 * its natural height and fixes its own height to that.
 */
package com.lanlemex.starz.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanlemex.starz.views.ViewPagerRTLSupported;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EpisodeViewPager extends ViewPagerRTLSupported {
    public Map<Integer, View> pageViews;

    /**
     * Index passed to getChildAt, so it counts attached child views; it starts at 0.
     */
    public int childIndex;

    public EpisodeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageViews = new LinkedHashMap<Integer, View>();
    }

    // Sizes the pager to the measured height of the child at childIndex
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            View child = getChildAt(childIndex);
            if (null != child) {
                // An UNSPECIFIED height lets the page report its natural height, e.g. 640px, which
                // then becomes an EXACTLY 640px spec; with no child at the index, or on an
                // exception, the parent's spec passes through unchanged.
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
