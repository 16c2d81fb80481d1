package com.fenvatix.sdk.player2.view;

import android.widget.ImageView;

/**
 * Applies a pending film strip preview on the UI thread: the layout params edited by
 * updatePreview, the time text and the thumbnail, then asks for a new layout.
 */
public class UiUpdateTask implements Runnable{

    public final ThumbnailUpdateThread thumbnailUpdateThread;

    public UiUpdateTask(ThumbnailUpdateThread thumbnailUpdateTask) {
        this.thumbnailUpdateThread = thumbnailUpdateTask;
    }

    @Override
    public void run() {
        // Setting the params object that updatePreview edited makes its new margin and size take
        // effect.
        this.thumbnailUpdateThread.filmStripLayout.setLayoutParams(StarzFilmStripLayout.getFilmStripParams(thumbnailUpdateThread.filmStripLayout));
        StarzFilmStripLayout.getTimeView(thumbnailUpdateThread.filmStripLayout).setText(thumbnailUpdateThread.text);
        this.thumbnailUpdateThread.filmStripLayout.setThumbnailImage(this.thumbnailUpdateThread.thumbnailIndex);
        StarzFilmStripLayout.getThumbnailView(thumbnailUpdateThread.filmStripLayout).setScaleType(ImageView.ScaleType.CENTER_CROP);

        this.thumbnailUpdateThread.filmStripLayout.requestLayout();
    }
}
