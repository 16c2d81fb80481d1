/*
 * Defines what the home screen presenter can ask its view to do. It can show or hide loading,
 * offer a retry, show empty and error states, show module titles and further pages of titles, a
 * layout marked as cached or not, and genres. HomeViewHelper offers static callbacks that do
 * nothing.
 */
package app.home.view;

import com.lanlemex.starz.ui.features.home.adapter.Genre;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutSnapshot;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;

import java.util.List;

import mvp.BaseView;

public interface HomeView extends BaseView {
    void showLoading();

    void hideLoading();

    void showRetryButton();

    void showEmptyState();

    void showError();

    void showModuleTitles(List<? extends ModuleResponseTitles> titles);

    void showMoreTitles(List<? extends ModuleResponseTitles> titles);

    /**
     * The fromCache flag tells the view whether the layout and titles came from cache rather than
     * a fresh load.
     */
    void showLayout(boolean fromCache, List<? extends Object> titles,
                    LayoutSnapshot layout);

    void showGenres(List<Genre> genres);

    final class HomeViewHelper {

        /**
         * Default no-op implementations of the optional callbacks.
         */
        public static void showTitles(HomeView view, List<? extends ModuleResponseTitles> modules) {
            // default
        }

        public static void showGenres(HomeView view, List<Genre> genres) {
            // default
        }
    }
}
