/*
 * Presenter contract to load and set the Wi-Fi-only and auto-download flags and to clear
 * downloads.
 */
package app.downloadsettings;

import mvp.BasePresenter;

public interface DownloadSettingsPresenter extends BasePresenter {

    void loadWifiOnly();
    void setWifiOnly(boolean wifiOnly);

    void loadAutoDownload();
    void setAutoDownload(boolean autoDownload);
    void clearDownloads();

}
