/*
 * Contract a downloads list screen implements so a presenter can show loading, items, errors or
 * filter choices.
 */
package app.downloads.list;

import model.DownloadItem;
import model.EpisodeDownload;
import mvp.BaseView;

import java.util.List;

public interface ItemListView extends BaseView {

    void showLoading();

    void showItems(List<? extends DownloadItem> list);

    void showError();

    void showFilters(List<EpisodeDownload> list);
}
