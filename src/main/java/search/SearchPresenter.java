/*
 * Drives the search screen: search sends a query to CatalogService and decides which of results,
 * keywords, suggestions or an error the SearchView shows. Keywords and suggestions go only to
 * guests or to users whose parental control setting is exactly "18". The user given at
 * construction decides those checks and whether trackUserEvent forwards events to UserApi. Every
 * view call goes through getView and is skipped when it returns null, so setView can swap or clear
 * the view while a search is in flight.
 */
package search;

import app.catalog2.CatalogService;
import app.dialogs.MessagesContract;
import app.manager.UserApi;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.meadiaservice.search.SearchResponse;
import com.fenvatix.sdk.model.peg.ConditionalBlocking;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserEvent;

import entitlement.EntitlementManager;

import mvp.BasePresenter2;

/**
 * The type Search presenter.
 */

public final class SearchPresenter extends BasePresenter2<SearchView> {

    /**
     * Any of these collaborators may be null. search, trackUserEvent and isUnblocked each check
     * before use.
     */
    public final CatalogService searchService;
    public final EntitlementManager entitlementManager;
    public final UserApi eventTracker;
    /**
     * Null means a guest. hasUser and hasAdultParentalControl read this field when the search
     * callback runs, so reassigning it changes how a search already under way is filtered.
     */
    public User user;
    /**
     * getView reads this field, and setView only replaces it.
     */
    public SearchView view;

    /**
     * Instantiates a new Search presenter.
     *
     * @param messages           the messages
     * @param searchService      the search service
     * @param entitlementManager the entitlement manager
     * @param eventTracker       the event tracker
     * @param user               the user
     * @param view               the view
     */
    public SearchPresenter(MessagesContract messages,
                           CatalogService searchService,
                           EntitlementManager entitlementManager,
                           UserApi eventTracker,
                           User user,
                           SearchView view) {
        super(view, messages, null, 4, null);
        this.searchService = searchService;
        this.entitlementManager = entitlementManager;
        this.eventTracker = eventTracker;
        this.user = user;
        this.view = view;
    }

    @Override
    public void setView(SearchView view) {
        this.view = view;
    }

    public SearchView getView() {
        return this.view;
    }

    /**
     * Search.
     *
     * @param query          the query
     * @param size           the size
     * @param didUMeanSize   the did u mean size
     * @param keywordsSize   the keywords size
     * @param detailsLevel   the details level
     */
    public void search(String query,
                       int size,
                       int didUMeanSize,
                       int keywordsSize,
                       String detailsLevel) {

        // Loading is shown before the request and hidden first in either callback, so a finished
        // request always clears it.
        if (getView() != null) {
            getView().showLoading();
        }
        if (searchService != null) {
            searchService.searchCatalog(false, query, size, didUMeanSize, keywordsSize, detailsLevel,
                    null, new CatalogService.Callback<SearchResponse>() {

                        @Override
                        public void onSuccess(SearchResponse searchResponse) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                            if (searchResponse != null) {
                                // Non-empty results win: keywords can go with them, and
                                // suggestions are considered only when the results list is null or
                                // empty.
                                if (searchResponse.getResults() != null && !searchResponse.getResults().isEmpty()) {
                                    if (getView() != null) {
                                        getView().showResults(searchResponse.getResults());
                                    }
                                    // Keywords need a non-empty list, a positive keywordsSize, and
                                    // a guest or a user with parental control "18". For example, a
                                    // user whose setting is "12" sees results but no keywords.
                                    if (searchResponse.getKeywords() != null &&
                                            !searchResponse.getKeywords().isEmpty() &&
                                            keywordsSize > 0 &&
                                            (!hasUser() || (hasUser() && hasAdultParentalControl()))) {
                                        if (getView() != null) {
                                            getView().showKeywords(searchResponse.getKeywords());
                                        }
                                    }
                                } else {
                                    // No search results, but may contain "Did You Mean" results
                                    if (searchResponse.getDidUMean() != null &&
                                            !searchResponse.getDidUMean().isEmpty() &&
                                            didUMeanSize > 0) {
                                        // Suggestions are only shown to guests or users with adult parental control
                                        if (!hasUser() || (hasUser() && hasAdultParentalControl())) {
                                            // Showing did u mean results if available
                                            if (getView() != null) {
                                                getView().showSuggestions(searchResponse.getDidUMean());
                                            }
                                        } else {
                                            // A signed-in user without the "18" setting gets the
                                            // same null error as an empty response, instead of
                                            // suggestions.
                                            if (getView() != null) {
                                                getView().showError(null);
                                            }
                                        }
                                    } else {
                                        // Nothing to suggest either
                                        if (getView() != null) {
                                            getView().showError(null);
                                        }
                                    }
                                }
                            } else {
                                // There was an error in the search
                                if (getView() != null) {
                                    // A null response is handled like an empty one and shows a
                                    // null error.
                                    getView().showError(null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(FenvaTixError error) {
                            // The view shows no error here; the base class handleError decides how
                            // the failure is presented.
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                            // Base error handling with its default options
                            BasePresenter2.handleError(SearchPresenter.this, error, null, false, 0, 14, null);
                        }
                    });
        }
    }

    /**
     * Track user event.
     *
     * @param userEvent the user event
     */
    public void trackUserEvent(UserEvent userEvent) {
        // Events from guests are dropped, and the tracker is given no completion callback.
        if (hasUser() && eventTracker != null) {
            eventTracker.sendUserEvent(userEvent, null);
        }
    }

    public final boolean hasAdultParentalControl() {
        // Only the exact string "18" counts. "16", null settings or a null value all give false.
        return user != null && user.getSettings() != null &&
                "18".equals(user.getSettings().getParentalControl());
    }

    public final boolean hasUser() {
        return user != null;
    }

    /**
     * Is unblocked boolean.
     *
     * @return the boolean
     */
    public Boolean isUnblocked() {
        ConditionalBlocking blocking = entitlementManager != null ? entitlementManager.getConditionalBlocking() : null;
        String blockingLevelFrench = blocking != null ? blocking.getBlockingLevelFrench() : null;
        // Compared case-insensitively, so "unblock" also matches. A missing manager, blocking
        // object or level gives false, never null.
        return "UNBLOCK".equalsIgnoreCase(blockingLevelFrench);
    }
}
