package search;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.meadiaservice.search.SearchResult;

import java.util.List;

import mvp.BaseView;

/**
 * The interface Search view.
 */

public interface SearchView extends BaseView {

    /**
     * Show results.
     *
     * @param results the results
     */
    void showResults(List<? extends SearchResult> results);

    /**
     * Show keywords.
     *
     * @param keywords the keywords
     */
    void showKeywords(List<String> keywords);

    /**
     * Show query.
     *
     * @param query       the query
     * @param allCriteria the all criteria
     * @param total       the total
     */
    void showQuery(String query, boolean allCriteria, int total);

    /**
     * Show error
     *
     * @param error the error
     */
    void showError(FenvaTixError error);

    /**
     * Show empty state
     */
    void showEmptyState();

    /**
     * Show suggestions
     */
    void showSuggestions(List<String> didUMean);

    /**
     * Open search result
     */
    void openResult(SearchResult mediaApiObject, int position);

    /**
     * Show page title
     *
     * @param title The title to display
     */
    void showTitle(String title);

    /**
     * Shows a message to the user
     */
    void showMessage(String message);
}
