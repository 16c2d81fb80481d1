/*
 * Defines the download manager contract. It covers access to download records and storage paths,
 * asset and availability checks, starting, pausing, resuming and deleting downloads, and
 * registering listeners. Many default methods are aliases that forward to an abstract method, so
 * an implementation supplies only the abstract members and every alias follows. Some aliases
 * forward to methods with a different meaning: pauseDownload(titleId) goes to
 * refreshDownloadedContent, syncDownloads to pauseDownloads, onDownloadStopped(Title) to
 * onDownloadRemoved, and onDownloadFinished(String) to onDownloadDeleted.
 */
package com.fenvatix.sdk.managers.downloads;

import android.os.Bundle;

import model.Download;
import model.DownloadItem;
import model.EpisodeDownload;
import app.downloads.DownloadPaths;
import app.prefs.DownloadSettings;

import com.fenvatix.sdk.exception.FenvaTixError;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import com.fenvatix.sdk.model.downloads.TimestampLogResponse;
import com.fenvatix.sdk.model.downloads.ValidateAssetResponse;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import java.io.File;
import java.util.List;

public interface DownloadManager {

    /**
     * Its abstract callbacks are the real handlers. The default methods route other names into
     * them, so a listener that overrides only the abstract ones still receives calls made under
     * any alias, unless it also overrides an alias.
     */
    interface DownloadListener {
        void onDownloadPaused(String titleId);

        void onDownloadRemoved(Title title);

        void onDownloadFinished(Title title);

        void onProgress(Title title, float percent);

        void onDownloadError(FenvaTixError error, String status);

        void onDownloadFailed(FenvaTixError error, String titleId);

        void onDownloadUpdated(String titleId);

        void onDownloadDeleted(String titleId);

        // The names that ContentDownloadManager reports under, each forwarding to the one above.
        default void onStarted(String titleId) {
            onDownloadUpdated(titleId);
        }

        default void onStopped(String titleId) {
            onDownloadPaused(titleId);
        }

        default void onFinished(Title title) {
            onDownloadFinished(title);
        }

        default void onDeleted(String titleId) {
            onDownloadDeleted(titleId);
        }

        default void onFailed(FenvaTixError error, String titleId) {
            onDownloadFailed(error, titleId);
        }

        default void onError(FenvaTixError error, String status) {
            onDownloadError(error, status);
        }

        default void onNotEnoughSpace(Title title) {
            // Reported as a failed download carrying a NOT_ENOUGH_SPACE error and the title's id,
            // so title must not be null.
            onDownloadFailed(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.NOT_ENOUGH_SPACE)), title.getTitleId());
        }

        // The names that DownloadBadgeController takes, each standing for the one named here.
        default void onDownloadStarted(String titleId) { onDownloadUpdated(titleId); }

        default void onDownloadProgress(Title title, float progress) { onProgress(title, progress); }

        default void onDownloadComplete(Title title) { onDownloadFinished(title); }

        /**
         * Forwards to onDownloadRemoved, not to onDownloadPaused as onStopped does.
         */
        default void onDownloadStopped(Title title) { onDownloadRemoved(title); }

        /**
         * An overload chosen by argument type: a String goes to onDownloadDeleted and a Title to
         * onDownloadFinished, so a call with a bare null does not compile because it is ambiguous.
         */
        default void onDownloadFinished(String titleId) { onDownloadDeleted(titleId); }
    }

    /**
     * Neither method has a default, so each implementation must handle both success and failure.
     */
    interface ResultCallback<T> extends callbacks.ResultCallback<T> {
        void onSuccess(T result);

        void onFailure(FenvaTixError error);
    }

    interface StatusCallback {
        void onSuccess();

        void onError(FenvaTixError error);

        // The name ContentDownloadManager reports under.
        default void onFailure(FenvaTixError error) {
            onError(error);
        }
    }

    Download getDownload(String titleId);

    void updateDownload(Download download);

    DownloadPaths getStorage();

    boolean isRunning();

    void validateAsset(String token, ResultCallback<ValidateAssetResponse> cb);

    void checkDownloadAvailable(String titleId, String profile, String bitrate, ResultCallback<Boolean> cb);

    /**
     * Start a download
     */
    void startDownload(Title title, Title relatedContent, StatusCallback cb);

    File getDownloadFile(String titleId);

    boolean isDownloadInProgress(String titleId);

    void startDownloadService(String titleId);

    List<EpisodeDownload> getDownloadsForTitle(String tvShowId);

    void deleteDownload(Download download);

    void cleanupAndRestoreDownloads();

    void checkTimestampLog(callbacks.ResultCallback<TimestampLogResponse> cb);

    List<DownloadItem> getDownloads();

    void clearAllDownloads();

    boolean hasDownload(String requestedTitleId);

    int getDownloadCount();

    // The name that DownloadBadgeController calls.
    default int getActiveDownloadCount() {
        // Returns the same count as getDownloadCount.
        return getDownloadCount();
    }

    void refreshDownloadedContent(String titleId);

    void extendDownloadExpiry(String titleId);

    void removeTitleDownloads(String titleId);

    void onConnectionChanged(Bundle conn);

    void onNetworkChanged(Bundle conn);

    DownloadSettings getNetworkMonitor();

    // The names that the download settings' presenters call, for getNetworkMonitor and clearAllDownloads.
    default DownloadSettings getDownloadSettings() {
        // getDownloadSettings and getSettings both return what getNetworkMonitor returns.
        return getNetworkMonitor();
    }

    default DownloadSettings getSettings() {
        return getNetworkMonitor();
    }

    default void deleteAllDownloads() {
        clearAllDownloads();
    }

    // The names that the download presenters (DownloadTitlePresenter) call.
    default void addDownload(Title parentTitle, Title title, StatusCallback cb) {
        // parentTitle becomes startDownload's title argument, and title becomes its relatedContent
        // argument.
        startDownload(parentTitle, title, cb);
    }

    default void checkDownloadable(String titleId, String profile, String bitrate, ResultCallback<Boolean> cb) {
        checkDownloadAvailable(titleId, profile, bitrate, cb);
    }

    default boolean isQueued(String titleId) {
        // A title counts as queued exactly when isDownloadInProgress reports it.
        return isDownloadInProgress(titleId);
    }

    default void resumeDownload(String titleId) {
        startDownloadService(titleId);
    }

    default void pauseDownload(String titleId) {
        // Pausing a single title goes to refreshDownloadedContent, not to pauseDownloads.
        refreshDownloadedContent(titleId);
    }

    default void syncDownloads() {
        // Syncing is the same call as pauseDownloads.
        pauseDownloads();
    }

    // The names that the downloads list (DownloadsPresenter) calls: a listed title's download
    // (a movie, or all the episodes of a series) deleted, its poster, a series' episodes.
    default void deleteDownload(String titleId) {
        // Takes a title id and removes that title's downloads, unlike deleteDownload(Download),
        // which takes a single record.
        removeTitleDownloads(titleId);
    }

    default File getDownloadImage(String titleId) {
        return getDownloadFile(titleId);
    }

    default List<EpisodeDownload> getDownloadsByParentId(String seriesId) {
        // A series id is passed through as the tvShowId that getDownloadsForTitle expects.
        return getDownloadsForTitle(seriesId);
    }

    void checkUserSubscription(User user);

    void addListener(DownloadManager.DownloadListener listener);

    void removeListener(DownloadManager.DownloadListener listener);

    void removeDownload(String titleId);

    void resumeDownloads();

    void pauseDownloads();
}
