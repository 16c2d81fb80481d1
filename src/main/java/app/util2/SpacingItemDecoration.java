/*
 * Gives every RecyclerView item the same pixel inset on top and bottom and, unless turned off, on
 * left and right.
 */
package app.util2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/** Adds space around items in a RecyclerView. */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public boolean applyHorizontal;
    public int spacing;

    /** @param spacing Spacing in pixels */
    public SpacingItemDecoration(int spacing) {
        // The one-argument form applies the spacing on all four sides.
        this.applyHorizontal = true;
        this.spacing = spacing;
    }

    /** @param spacing Spacing in pixels */
    public SpacingItemDecoration(int spacing, boolean applyHorizontal) {
        this.spacing = spacing;
        this.applyHorizontal = applyHorizontal;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Offsets add up between neighbours: with spacing 8, two stacked items end up 16 pixels
        // apart, while the first item's top and the last item's bottom get only 8.
        outRect.bottom = spacing;
        outRect.top = spacing;
        if (applyHorizontal) {
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }
}
