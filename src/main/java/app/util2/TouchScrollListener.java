/*
 * onInterceptTouchEvent records where the active pointer went down and how far it has moved since.
 * onScrollStateChanged reads those deltas when the state turns from idle to dragging and decides
 * whether to stop the scroll. The class has to be registered as both the touch and the scroll
 * listener of the same view. It never intercepts, so the list still receives every event.
 */
package app.util2;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stops the scroll when a drag starts across the list's scroll direction.
 */
public final class TouchScrollListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {
    public int activePointerId;
    public int deltaX;
    public int deltaY;
    public int downX;
    public int downY;
    public int scrollState;

    public TouchScrollListener() {
        // -1 marks no active pointer until the first down event sets one.
        this.activePointerId = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
        switch (e.getActionMasked()) {
            case 0:
                this.activePointerId = e.getPointerId(0);
                // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                // pixel.
                this.downX = (int) (e.getX() + 0.5f);
                this.downY = (int) (e.getY() + 0.5f);
                break;
            case 2:
                int index = e.findPointerIndex(this.activePointerId);
                if (index >= 0) {
                    // Deltas are updated only while not dragging, so they hold the movement up to
                    // the moment dragging began.
                    if (this.scrollState != 1) {
                        int x = (int) (e.getX(index) + 0.5f);
                        int y = (int) (e.getY(index) + 0.5f);
                        this.deltaX = x - this.downX;
                        this.deltaY = y - this.downY;
                        break;
                    }
                }
                break;
            // Action 5 is an extra pointer going down; it becomes the active pointer and resets
            // the origin, so the deltas measure its own movement.
            case 5:
                int index2 = e.getActionIndex();
                this.activePointerId = e.getPointerId(index2);
                this.downX = (int) (e.getX(index2) + 0.5f);
                this.downY = (int) (e.getY(index2) + 0.5f);
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        Intrinsics.checkNotNullParameter(rv, "rv");
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        int oldState = this.scrollState;
        this.scrollState = newState;
        if (oldState == 0 && newState == 1) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                boolean horizontal = layoutManager.canScrollHorizontally();
                boolean vertical = layoutManager.canScrollVertically();
                if (horizontal != vertical) {
                    // For a horizontal list with deltaX 5 and deltaY 20, the gesture runs mainly
                    // vertically, so the scroll is stopped; with deltaX 20 it carries on.
                    boolean isTouchHorizontal = horizontal && Math.abs(this.deltaY) > Math.abs(this.deltaX);
                    boolean isTouchVertical = vertical && Math.abs(this.deltaX) > Math.abs(this.deltaY);
                    if (isTouchHorizontal || isTouchVertical) {
                        recyclerView.stopScroll();
                    }
                }
            }
        }
    }
}
