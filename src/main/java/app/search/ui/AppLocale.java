package app.search.ui;

import com.fenvatix.sdk.model.meadiaservice.search.SearchResult;

/**
 * The contract of the search result rows (SearchResultViewHolder): the screen that lists them
 * hears which result was tapped, at which position.
 */
public interface AppLocale {

    void onSearchResultClicked(SearchResult result, int position);
}
