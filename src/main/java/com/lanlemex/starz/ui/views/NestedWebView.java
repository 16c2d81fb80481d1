/*
 * WebView that acts as a nested-scrolling child, so a scrolling parent can take vertical drag
 * distance before and after the page scrolls. Every nested-scroll call goes through one
 * NestedScrollingChildHelper. onTouchEvent turns each drag step into a pre-scroll and a
 * post-scroll dispatch, and keeps a running offset so the events handed to WebView stay consistent
 * while the view itself moves on screen.
 */
package com.lanlemex.starz.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NestedWebView extends WebView implements NestedScrollingChild {
    /**
     * Given the parameter order of dispatchNestedPreScroll, this array receives the view's shift
     * in the window, and it is reused as the post-scroll offset output.
     */
    public final int[] scrollConsumed;

    /**
     * Receives the parent's consumed x and y distances from dispatchNestedPreScroll.
     */
    public final int[] scrollOffset;

    public final NestedScrollingChildHelper nestedScrollHelper;

    public Map<Integer, View> viewCache;

    /**
     * Raw y of the last touch, adjusted by what the parent took, used to compute each move's
     * delta.
     */
    public int lastMotionY;

    /**
     * Total window shift since the last ACTION_DOWN, added to every event so WebView sees
     * coordinates as if the view had not moved.
     */
    public int nestedOffsetY;

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollConsumed = new int[2];
        scrollOffset = new int[2];
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        viewCache = new LinkedHashMap<Integer, View>();
        setNestedScrollingEnabled(true);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Work on a copy so the offsets applied below don't alter the caller's event
        MotionEvent event = MotionEvent.obtain(ev);
        boolean handled = false;
        int actionMasked = MotionEventCompat.getActionMasked(event);
        // ACTION_DOWN starts a new gesture, so the accumulated shift is cleared before it is
        // applied below.
        if (actionMasked == 0) {
            this.nestedOffsetY = 0;
        }

        // y is read before the offset so deltas use the raw on-screen position.
        int y = (int) event.getY();
        event.offsetLocation(0.0F, (float) this.nestedOffsetY);
        int deltaY;
        int unconsumedY;
        switch (actionMasked) {
            case 0:
                handled = super.onTouchEvent(event);
                this.lastMotionY = y;
                // 2 is the vertical axis flag, so only vertical nested scrolling is offered to
                // parents.
                this.startNestedScroll(2);
                break;
            // ACTION_UP and ACTION_CANCEL end the nested scroll after WebView handles the event.
            case 1:
            case 3:
                handled = super.onTouchEvent(event);
                this.stopNestedScroll();
                break;
            case 2:
                // Positive when the finger moves up: going from 500 to 480 gives 20; if the parent
                // consumes 15, 5 is left unconsumed.
                deltaY = this.lastMotionY - y;
                unconsumedY = deltaY;
                if (this.dispatchNestedPreScroll(0, deltaY, this.scrollOffset, this.scrollConsumed)) {
                    unconsumedY = deltaY - this.scrollOffset[1];
                    this.lastMotionY = y - this.scrollConsumed[1];
                    event.offsetLocation(0.0F, (float) (-this.scrollConsumed[1]));
                    this.nestedOffsetY += this.scrollConsumed[1];
                }

                handled = super.onTouchEvent(event);
                // Reports what remains after WebView's own handling; if the view shifts again, the
                // event, the running offset and the last y are all moved by that amount.
                if (this.dispatchNestedScroll(0, this.scrollConsumed[1], 0, unconsumedY, this.scrollConsumed)) {
                    event.offsetLocation(0.0F, (float) this.scrollConsumed[1]);
                    this.nestedOffsetY += this.scrollConsumed[1];
                    this.lastMotionY -= this.scrollConsumed[1];
                }
            // The move case falls through here, so every path recycles the copy before returning.
            default:
                event.recycle();
                return handled;
        }

        event.recycle();
        return handled;
    }

    /**
     * The remaining NestedScrollingChild methods forward unchanged to the helper, which tracks the
     * active parent and the enabled flag.
     */
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return this.nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return this.nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    public boolean hasNestedScrollingParent() {
        return this.nestedScrollHelper.hasNestedScrollingParent();
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollHelper.isNestedScrollingEnabled();
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean startNestedScroll(int axes) {
        return this.nestedScrollHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        this.nestedScrollHelper.stopNestedScroll();
    }
}
