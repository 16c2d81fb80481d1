package app.downloads.ui;

import com.fenvatix.sdk.model.peg.mediacatalog.Title;

/**
 * What a download's view holder asks of the presenter behind it (DownloadTitlePresenter): start,
 * resume, pause, cancel and the holder's registration for the download's status.
 */
public interface DownloadsView {
    boolean isDownloading(String titleId);

    void bindViewHolder(String titleId, DownloadItemViewHolder viewHolder);

    void hideLoading();

    void setView(PermissionView view);

    void showDownloadConfirm(Title title, DownloadItemViewHolder viewHolder);

    void showDownloadDialog(Title downloadTitle, DownloadItemViewHolder viewHolder);

    void replaceDownload(Title parentTitle, Title downloadTitle, DownloadItemViewHolder viewHolder);

    void showStorageWarning();

    void showEmptyState();

    void showErrorMessage(String titleId);

    void showRemoveDialog(String titleId);

    void showActionEvent(String action, String label, String bitrate);

    void removeViewHolder(DownloadItemViewHolder viewHolder);
}
