package app.downloads.ui;

import mvp.BaseView;

/**
 * The screen a download starts from: the storage permission, the subscribe prompt and the way to
 * the download settings.
 */
public interface PermissionView extends BaseView {
    boolean requestPermission();

    void showPermissionDenied();

    void hidePermissionDialog();

    // The names DownloadTitlePresenter calls them by.
    default void showSubscriptionRequired() {
        showPermissionDenied();
    }

    default void openSettings() {
        hidePermissionDialog();
    }
}
