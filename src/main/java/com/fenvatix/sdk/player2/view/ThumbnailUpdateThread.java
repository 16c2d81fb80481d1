package com.fenvatix.sdk.player2.view;

import android.app.Activity;

/**
 * Carries preview text and a thumbnail index from StarzFilmStripLayout.updatePreview and posts a
 * UiUpdateTask to the UI thread.
 */
public class ThumbnailUpdateThread extends Thread{
    public final StarzFilmStripLayout filmStripLayout;
    public final CharSequence text;
    public final int thumbnailIndex;
    public ThumbnailUpdateThread(StarzFilmStripLayout context, CharSequence text, int thumbnailIndex) {
        this.filmStripLayout = context;
        this.text = text;
        this.thumbnailIndex = thumbnailIndex;
    }

    @Override
    public void run() {
        // Throws ClassCastException unless the layout was built with an Activity context.
        Activity activity = (Activity) StarzFilmStripLayout.getHostContext(filmStripLayout);
        activity.runOnUiThread(new UiUpdateTask(this));
    }
}
