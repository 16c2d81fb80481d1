/*
 * Routes download manager events to the row registered for each title id. A row is added with
 * addViewHolder. Each event looks up the holder by title id and calls the matching show method,
 * and an event for a title with no registered holder is dropped.
 */
package app.downloads.ui;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.downloads.DownloadManager;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the download manager's events to the view holders of the titles they are about, while the
 * screen is shown (registerListener in onResume, unregisterListener in onPause).
 */
public final class DownloadPresenter implements DownloadManager.DownloadListener {
    private final DownloadManager downloadManager;
    /**
     * Holds at most one holder per title id, and each holder sits under at most one id while
     * holders are added only through addViewHolder.
     */
    private final Map<String, DownloadItemViewHolder> holders = new HashMap<>();

    public DownloadPresenter(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void registerListener() {
        if (downloadManager != null) downloadManager.addListener(this);
    }

    public void unregisterListener() {
        if (downloadManager != null) downloadManager.removeListener(this);
    }

    public void addViewHolder(DownloadItemViewHolder viewHolder) {
        // Drops any earlier entry for this holder first, so a recycled row bound to a new title
        // stops getting the old title's events. A holder whose title id is null is removed and not
        // added again.
        if (viewHolder != null) holders.values().remove(viewHolder);
        if (viewHolder != null && viewHolder.getTitleId() != null) holders.put(viewHolder.getTitleId(), viewHolder);
    }

    @Override
    public void onDownloadPaused(String titleId) {
        DownloadItemViewHolder holder = holders.get(titleId);
        // A pause carries no progress here, so the row is shown at 0.
        if (holder != null) holder.showDownloadPaused(0f, false);
    }

    @Override
    public void onDownloadRemoved(Title title) {
        // A removal is shown the same way as a deletion, by title id.
        onDownloadDeleted(title.getTitleId());
    }

    @Override
    public void onDownloadFinished(Title title) {
        DownloadItemViewHolder holder = holders.get(title.getTitleId());
        if (holder != null) holder.showDownloadFinished(false);
    }

    @Override
    public void onProgress(Title title, float percent) {
        DownloadItemViewHolder holder = holders.get(title.getTitleId());
        // Progress is passed with resuming set to true, whereas onDownloadUpdated shows the same
        // state at 0 with false.
        if (holder != null) holder.showDownloadDownloading(percent, true);
    }

    @Override
    public void onDownloadError(FenvaTixError error, String titleId) {
        DownloadItemViewHolder holder = holders.get(titleId);
        if (holder != null) holder.showDownloadFailed();
    }

    @Override
    public void onDownloadFailed(FenvaTixError error, String titleId) {
        DownloadItemViewHolder holder = holders.get(titleId);
        if (holder != null) holder.showDownloadValidationFailed();
    }

    @Override
    public void onDownloadUpdated(String titleId) {
        DownloadItemViewHolder holder = holders.get(titleId);
        if (holder != null) holder.showDownloadDownloading(0f, false);
    }

    @Override
    public void onDownloadDeleted(String titleId) {
        DownloadItemViewHolder holder = holders.get(titleId);
        if (holder != null) holder.showDownloadRemoved();
    }
}
