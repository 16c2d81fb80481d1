/*
 * Download progress view that inflates the basic layout into itself. It sizes its progressParent
 * container as a square taken from the progressSize attribute, or icon_medium_size when that
 * attribute is absent. findCachedViewById memoizes lookups, so the container is searched in the
 * hierarchy only once.
 */
package com.lanlemex.starz.ui.features.downloads.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanlemex.shoq.R;

import java.util.LinkedHashMap;
import java.util.Map;

import resources.Styleables;
import app.ui.ViewIds;

public final class DownloadProgressBasicView extends DownloadProgressView {
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    public DownloadProgressBasicView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setView(View.inflate(context, R.layout.download_progress_view_basic, this));

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.DownloadProgressView);
        // The progressSize attribute of Styleables.DownloadProgressView. When the attribute is absent,
        // icon_medium_size is used.
        float pixels = typedArray.getDimension(R.styleable.DownloadProgressView_progressSize, getResources().getDimension(R.dimen.icon_medium_size));
        typedArray.recycle();
        int viewId = ViewIds.progressParent;
        // The chained assignment gives the same value to height and width. The int cast truncates
        // toward zero, so 36.7 px becomes 36 for both.
        int size = ((RelativeLayout) findCachedViewById(viewId)).getLayoutParams().height = (int) pixels;
        ((RelativeLayout) findCachedViewById(viewId)).getLayoutParams().width = size;
    }

    @Override
    public View findCachedViewById(int id) {
        // Only views that are found get cached. A missing id yields null and is looked up again on
        // the next call.
        Map<Integer, View> cachedViews = this.cachedViews;
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
