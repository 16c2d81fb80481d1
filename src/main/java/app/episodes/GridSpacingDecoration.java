/*
 * Item decoration that insets every RecyclerView item by the same spacing on all four sides.
 */
package app.episodes;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // Neighbouring offsets add up, so with a spacing of 8, adjacent items sit 16 apart while
        // the outer edges get 8.
        outRect.top = this.spacing;
        outRect.left = this.spacing;
        outRect.right = this.spacing;
        outRect.bottom = this.spacing;
    }
}
