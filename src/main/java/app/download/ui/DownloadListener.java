/*
 * Receives download row clicks, sending movie downloads through their own method and all other
 * items through the generic one.
 */
package app.download.ui;

import model.DownloadItem;
import model.MovieDownload;
import mvp.BaseView;

public interface DownloadListener extends BaseView {
    void onDownloadClicked(DownloadItem downloadItem, Integer num);

    void onMovieDownloadClicked(MovieDownload movieDownload, Integer num);
}
