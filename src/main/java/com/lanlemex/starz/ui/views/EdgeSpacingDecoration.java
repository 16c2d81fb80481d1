/*
 * Adds the same horizontal margin on both sides of every RecyclerView item, sized from a dimension
 * resource or, if that lookup throws, from the raw integer passed in.
 */
package com.lanlemex.starz.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public EdgeSpacingDecoration(Context context, @DimenRes int spaceResId) {
        // Falls back to the passed value itself when it can't be resolved as a dimension
        try {
            // getDimension returns pixels as a float, and the cast truncates, so 7.9 becomes 7.
            spaceResId = (int) context.getResources().getDimension(spaceResId);
        } catch (Exception e) {
        }
        this.spacing = spaceResId;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Top and bottom keep whatever the Rect already holds; each item gets spacing on both
        // sides, so two neighbours sit 2×spacing apart, e.g. 16px for 8px.
        outRect.left = outRect.right = this.spacing;

    }
}
