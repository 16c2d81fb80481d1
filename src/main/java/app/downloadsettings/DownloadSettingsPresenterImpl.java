/*
 * Reads and writes two flags of the download manager's DownloadSettings for a settings screen, and
 * deletes downloads on request. The load methods fetch the current value and push it to the view
 * kept in this class's own view field. The set methods write straight to the settings object and
 * do not refresh the view. Each method checks the manager for null before using it.
 */
package app.downloadsettings;

import app.dialogs.MessagesContract;
import mvp.BasePresenter2;
import app.prefs.DownloadSettings;

import com.fenvatix.sdk.managers.downloads.DownloadManager;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadSettingsPresenterImpl extends BasePresenter2<DownloadSettingsView> implements DownloadSettingsPresenter {

    public final DownloadManager downloadManager;
    public DownloadSettingsView view;

    /**
     * The view is handed to the base class and also kept in the view field, which getView and
     * setView here read and write.
     */
    public DownloadSettingsPresenterImpl(MessagesContract messagesContracts, DownloadManager downloadManager, DownloadSettingsView view) {
        super(view, messagesContracts, null, 4, null);
        this.downloadManager = downloadManager;
        this.view = view;
    }

    @Override
    public void loadWifiOnly() {
        // getView returns this class's field, so after setView(null) the load does nothing.
        DownloadSettingsView view = (DownloadSettingsView)this.getView();
        if (view != null) {
            DownloadManager manager = this.downloadManager;
            DownloadSettings settings;
            Boolean wifiOnly;
            if (manager != null && (settings = manager.getDownloadSettings()) != null) {
                wifiOnly = settings.isWifiOnlyDownload();
            } else {
                wifiOnly = null;
            }
            // When the manager or its settings is null, wifiOnly stays null and checkNotNull
            // throws a NullPointerException instead of showing a value.
            Intrinsics.checkNotNull(wifiOnly);
            view.showWifiOnly(wifiOnly);
        }

    }

    @Override
    public void setWifiOnly(boolean wifiOnly) {
        DownloadSettings settings = null;
        if (this.downloadManager != null) {
            settings = this.downloadManager.getDownloadSettings();
        }

        // With no manager or no settings, the new value is dropped without notice.
        if (settings != null) {
            settings.setWifiOnlyDownload(wifiOnly);
        }

    }
    @Override
    public void loadAutoDownload() {
        DownloadSettingsView view = (DownloadSettingsView)this.getView();
        if (view != null) {
            DownloadManager manager = this.downloadManager;
            DownloadSettings settings;
            Boolean autoDownload;
            if (manager != null && (settings = manager.getDownloadSettings()) != null) {
                // The auto-download flag shown to the user is the settings' resume-on-reconnect
                // value.
                autoDownload = settings.isResumeOnReconnect();
            } else {
                autoDownload = null;
            }
            Intrinsics.checkNotNull(autoDownload);
            view.showAutoDownload(autoDownload);
        }

    }

    @Override
    public void setAutoDownload(boolean autoDownload) {
        DownloadManager manager = this.downloadManager;
        if (manager != null) {
            DownloadSettings settings = manager.getDownloadSettings();
            if (settings != null) {
                // Writes only the resume-on-reconnect setting; with no manager or no settings the
                // call does nothing.
                settings.setResumeOnReconnect(autoDownload);
            }
        }

    }

    public DownloadSettingsView getView() {
        return view;
    }

    @Override
    public void setView(DownloadSettingsView view) {
        this.view = view;
    }

    @Override
    public void clearDownloads() {
        DownloadManager manager = this.downloadManager;
        if (manager != null) {
            // Delegates to deleteAllDownloads; a null manager makes this a no-op.
            manager.deleteAllDownloads();
        }

    }
}
