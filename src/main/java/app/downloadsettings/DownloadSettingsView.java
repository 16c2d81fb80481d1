/*
 * View contract to display the current Wi-Fi-only and auto-download flags.
 */
package app.downloadsettings;

import mvp.BaseView;

public interface DownloadSettingsView extends BaseView {

    void showWifiOnly(boolean boolOnly);
    void showAutoDownload(boolean autoDownload);

}
