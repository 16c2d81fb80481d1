/*
 * Callbacks through which CatalogPresenter reports feed results, filtered results, empty pages and
 * errors to the screen.
 */
package app.catalog3;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.Feed;

import java.util.List;

import mvp.BaseView;

public interface CatalogView extends BaseView {
    void showError(FenvaTixError error);

    void showFilteredFeeds(List<? extends Feed> feeds);

    void showFilterError(FenvaTixError error);

    void showFeeds(List<? extends Feed> feeds);

    void showEmpty();
}
