/*
 * Presenter operations for the user's list screen: paged loading of the user's list or the watch
 * list, adding and removing content by id, a blocking check, and a catalog reset through
 * openModule and refresh.
 */
package app.episodes;

import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

import mvp.BasePresenter;

public interface MyListContract extends BasePresenter {
    void addToList(String listId, String contentId);

    Boolean isUnblocked();

    void loadMediaList(int page, int pageSize);

    void loadMyList(int page, int pageSize);

    void openModule(AbstractModule.MODULE_TYPE type);

    void refresh();

    void removeFromList(String listId, String contentId);
}
