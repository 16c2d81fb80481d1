package com.lanlemex.starz.ui.features.downloads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.theme3.EpisodeTheme;
import app.ui.ViewIds;

/**
 * A download's state: an icon for idle, paused, pending, finished and failed, and a ring that
 * fills with the progress in percent. Subclasses inflate a layout with progressStatus (the ring),
 * icon and, optionally, downloadTextMessage (the label), and hand it to setView.
 *
 * The theme's fields hold, in order: the ring's progress drawable (imageWidth), the ring while
 * indeterminate (imageHeight) and at rest (titleSize), the label colour (titleColor), and the
 * icons for idle (marginBottom), pending (cornerRadius), paused (borderWidth), failed
 * (strokeColor) and finished (backgroundColor).
 */
public abstract class DownloadProgressView extends FrameLayout {
    public View view;
    public EpisodeTheme theme;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        this.view = view;
    }

    public abstract View findCachedViewById(int id);

    private ProgressBar ring() {
        return (ProgressBar) findCachedViewById(ViewIds.progressStatus);
    }

    private ImageView icon() {
        return (ImageView) findCachedViewById(ViewIds.icon);
    }

    public void setTheme(EpisodeTheme theme) {
        this.theme = theme;
        ring().setProgressDrawable(ContextCompat.getDrawable(getContext(), theme.getImageWidth()));
        ring().setBackgroundResource(theme.getTitleSize());
        TextView label = (TextView) findCachedViewById(ViewIds.downloadTextMessage);
        if (label != null) {
            label.setTextColor(ContextCompat.getColor(getContext(), theme.getTitleColor()));
        }
    }

    public void setText(String text) {
        TextView label = (TextView) findCachedViewById(ViewIds.downloadTextMessage);
        if (label != null) {
            label.setText(text);
        }
    }

    public void setProgress(float percent) {
        ring().setIndeterminate(false);
        ring().setProgress((int) percent);
    }

    public void showIndeterminate() {
        ring().setVisibility(VISIBLE);
        ring().setIndeterminate(true);
        ring().setBackgroundResource(theme.getImageHeight());
        icon().setVisibility(GONE);
    }

    public void hideProgress() {
        ring().setVisibility(GONE);
        showIcon(theme.getStrokeColor());
    }

    public void showIdle() {
        ring().setVisibility(GONE);
        showIcon(theme.getMarginBottom());
    }

    public void showPending() {
        ring().setVisibility(GONE);
        showIcon(theme.getCornerRadius());
    }

    public void showPausedIcon() {
        ring().setVisibility(VISIBLE);
        ring().setIndeterminate(false);
        ring().setBackgroundResource(theme.getTitleSize());
        showIcon(theme.getBorderWidth());
    }

    public void showFinished() {
        ring().setVisibility(GONE);
        showIcon(theme.getBackgroundColor());
    }

    /**
     * A tapped download button: the spinner runs while the download's checks go on.
     */
    public void showPlayIcon() {
        showIndeterminate();
    }

    // The names that the downloads badge (DownloadBadgeController) calls.
    public void showDownloading() {
        showIndeterminate();
    }

    public void showPaused() {
        showPausedIcon();
    }

    public void showError() {
        hideProgress();
    }

    private void showIcon(int drawable) {
        icon().setImageResource(drawable);
        icon().setVisibility(VISIBLE);
    }
}
