/*
 * A horizontal RecyclerView for the program guide timeline that never takes focus itself, does not
 * scroll when a child gains focus, and keeps no offscreen item views cached.
 */
package com.lanlemex.starz.epg.timeline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProgramGuideTimelineGridView extends RecyclerView {

    public Map<Integer, View> views;

    public ProgramGuideTimelineGridView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.views = new LinkedHashMap();
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            // Consumes child focus requests so the layout manager does not scroll to the focused child.
            @Override
            public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View view) {
                return true;
            }
        });
        setFocusable(false);
        // With a cache size of zero, item views that scroll off screen are not held for quick
        // reuse; they go to the recycled pool and are rebound when needed again.
        setItemViewCacheSize(0);
    }

    /**
     * Declared final, so the call in the constructor cannot reach a subclass override.
     */
    @Override
    public final void setItemViewCacheSize(int i) {
        super.setItemViewCacheSize(i);
    }

    public ProgramGuideTimelineGridView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask drops the attributes and bit 4 forces style 0; the two-argument
        // constructor passes 4, so its attributes are kept and the style becomes 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public ProgramGuideTimelineGridView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
