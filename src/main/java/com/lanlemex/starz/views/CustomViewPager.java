/*
 * A ViewPager whose swiping can be switched off: while disabled, both touch hooks return false, so
 * it neither intercepts nor scrolls. While enabled, it sums horizontal and vertical travel from
 * each down event and stops intercepting once vertical travel is larger, leaving vertical drags to
 * child views.
 */
package com.lanlemex.starz.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so paging stays off until setPagingEnabled(true) is called.
     */
    public boolean pagingEnabled;
    /**
     * Edge slop in pixels, scaled for the screen by ViewConfiguration.
     */
    public int edgeSlop;
    /**
     * Running totals of absolute travel since the last ACTION_DOWN, plus the previous pointer
     * position.
     */
    public float xDistance, yDistance, lastX, lastY;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEdgeSlop(context);
    }

    public final void initEdgeSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        edgeSlop = configuration.getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) return false;

        ev.getX();
        ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                final float newLastX = ev.getX();
                final float newLastY = ev.getY();
                // Sums absolute steps, so dragging right 10 then left 10 counts as 20 horizontal.
                xDistance += Math.abs(newLastX - lastX);
                yDistance += Math.abs(newLastY - lastY);
                lastX = newLastX;
                lastY = newLastY;
                new StringBuilder().append("XDistance--->").append(xDistance);
                new StringBuilder().append("YDistance--->").append(yDistance);
                // Let vertical gestures pass through to children
                if (yDistance > xDistance) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Resets the totals for each new gesture so earlier drags cannot bias the
                // comparison.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            default:
        }
        // Down events and mostly horizontal moves fall through to ViewPager's own drag detection.
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pagingEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
