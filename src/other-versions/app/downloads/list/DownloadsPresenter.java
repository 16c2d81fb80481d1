/*
 * Presenter contract for a downloads screen: title, search results, loading state, empty state and
 * selected tags.
 */
package app.downloads.list;

import mvp.BasePresenter;

import java.util.List;

public interface DownloadsPresenter extends BasePresenter {

    void setTitle(String str);

    void showSearchResults(List<String> list);

    Boolean isLoading();

    void showEmpty();

    void showSelectedTags(List<String> list);
}
