package com.lanlemex.starz.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that runs from right to left in right-to-left layouts: the pager is mirrored, which
 * also mirrors touches, and each page is mirrored back so that its content reads normally.
 */
public class ViewPagerRTLSupported extends ViewPager {

    public ViewPagerRTLSupported(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, (page, position) -> page.setScaleX(getScaleX()));
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        setScaleX(layoutDirection == LAYOUT_DIRECTION_RTL ? -1f : 1f);
    }
}
