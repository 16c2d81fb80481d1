/*
 * The callbacks a download's row implements so that presenters can show each stage of a download:
 * queued, downloading or paused with a progress value, finished, failed, removed, cancelled or
 * reset.
 */
package app.downloads.ui;

import model.Download;

/**
 * A download's button and status (download.item.DownloadItemPresenter): the states a download
 * goes through.
 */
public interface DownloadItemViewHolder {
    String getTitleId();

    void bindDownload(Download download);

    void showDownloadQueued();

    void showDownloadDownloading(float progress, boolean resuming);

    void showDownloadFinished(boolean dialogDismissed);

    void showDownloadFailed();

    void showDownloadValidationFailed();

    void showDownloadPaused(float progress, boolean resuming);

    void showDownloadRemoved();

    void resetDownload();

    void showDownloadCanceled(boolean cancelled);
}
