package app.downloads.list;

import java.util.List;

/**
 * What the downloads screen asks of its presenter (DownloadsPresenter): the list when the screen
 * is ready, a series' episodes, and the deletion of downloads by their ids.
 */
public interface DownloadsView {

    void onViewReady();

    void setView(ItemListView view);

    void loadDownloadedEpisodes(String seriesId);

    void deleteDownloads(List<String> ids);

    void removeDownloads(List<String> ids);

    Boolean isUnblocked();
}
