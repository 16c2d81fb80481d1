/*
 * Adds the same space above and below every RecyclerView item, read in pixels from a dimension
 * resource; left and right are untouched.
 */
package com.lanlemex.starz.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public final class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public VerticalSpacingDecoration(Context context, @DimenRes int spaceResId) {
        this.spacing = (int) context.getResources().getDimension(spaceResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Stacked items sit 2×spacing apart, e.g. 20px for 10px, while the first and last get only
        // spacing at the list edges.
        outRect.top = outRect.bottom = this.spacing;

    }
}
