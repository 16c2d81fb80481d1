/*
 * Gives every RecyclerView item the same margin on all four sides, read once in pixels from a
 * dimension resource.
 */
package com.lanlemex.starz.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public final class UniformSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public UniformSpacingDecoration(Context context, @DimenRes int spaceResId) {
        // An unknown id throws Resources.NotFoundException here, with no fallback.
        this.spacing = (int) context.getResources().getDimension(spaceResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Neighbours in either direction end up 2×spacing apart, e.g. 12px for a 6px dimension.
        outRect.left = outRect.right = this.spacing;
        outRect.top = outRect.bottom = this.spacing;

    }
}
