/*
 * Loads pages of catalog feeds for a CatalogView, either from a plain feed URL or from a filtered
 * title query, and reports loading, content, empty and error outcomes back to the view. Each load
 * first turns the page bounds into a "from-to" range string and builds either the request URL or a
 * CatalogQuery.Builder. It then shows the loading indicator and hands a callback to
 * CatalogService. Both callbacks hide the loading indicator first, then choose the view outcome,
 * and failures also go to the base presenter's error handling. The view is kept in a field that
 * setView can replace, and every callback re-reads it, so a null view is simply skipped.
 */
package app.catalog3;

import app.catalog2.CatalogService;
import app.dialogs.MessagesContract;

import com.lanlemex.starz.ui.features.home.catalog.CatalogFragment;
import com.lanlemex.starz.ui.features.home.catalog.filter.FilterOptions;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.Feed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import entitlement.EntitlementManager;

import mvp.BaseView;
import mvp.BasePresenter2;

import app.query.CatalogQuery;

public final class CatalogPresenter extends BasePresenter2<CatalogView> {
    /**
     * These values are sent as program types in filtered queries; see buildContentTypes.
     */
    public final String CONTENT_TYPE_MOVIES = "movies";
    public final String CONTENT_TYPE_SERIES = "series";

    public final EntitlementManager filterQueryBuilder;

    public final CatalogService repository;
    public CatalogView view;

    public CatalogPresenter(MessagesContract navigator, CatalogService catalogService, EntitlementManager entitlementManager, CatalogView catalogView) {
        super(catalogView, navigator, null, 4, null);
        this.repository = catalogService;
        this.filterQueryBuilder = entitlementManager;
        this.view = catalogView;
    }

    /**
     * Field list requested by queries from buildSearchQuery; a new list is built on each call, so
     * callers may modify the result.
     */
    public final List<String> getDefaultAttributes() {
        ArrayList arrayList = new ArrayList();
        arrayList.add("title");
        arrayList.add("title");
        arrayList.add("peg%24arAgeRating");
        arrayList.add("description");
        arrayList.add("shortDescription");
        arrayList.add("shortDescriptionLocalized");
        arrayList.add("thumbnails");
        arrayList.add("year");
        arrayList.add("id");
        arrayList.add("tags");
        arrayList.add("tagIds");
        return arrayList;
    }

    /**
     * Maps the program type to the content types to query. The movie program type gives
     * ["movies"]. The series program type is passed through as its own value rather than as
     * CONTENT_TYPE_SERIES. Any other value, including null, gives both movies and series.
     */
    public final List<String> buildContentTypes(String programType) {
        ArrayList arrayList = new ArrayList();
        if (Intrinsics.areEqual(programType, CatalogFragment.Companion.getMovieProgramType())) {
            arrayList.add(this.CONTENT_TYPE_MOVIES);
        } else if (Intrinsics.areEqual(programType, CatalogFragment.Companion.getSeriesProgramType())) {
            arrayList.add(programType);
        } else {
            arrayList.add(this.CONTENT_TYPE_MOVIES);
            arrayList.add(this.CONTENT_TYPE_SERIES);
        }
        return arrayList;
    }

    public final CatalogQuery.Builder buildFilterQuery(FilterOptions filterOptions, String range, String programType) {
        ArrayList arrayList = new ArrayList();
        // Every filtered query carries this one fixed filter entry.
        String contentFilter = "{peg$YuppFlixContent}{No|-}";
        arrayList.add(contentFilter);
        // alphabetical must be non-null or checkNotNull throws; lastAdded is read, and required,
        // only when alphabetical is false.
        Boolean alphabetical = filterOptions.getAlphabetical();
        Intrinsics.checkNotNull(alphabetical);
        String sortOrder;
        if (alphabetical.booleanValue()) {
            sortOrder = "title";
        } else {
            Boolean lastAdded = filterOptions.getLastAdded();
            Intrinsics.checkNotNull(lastAdded);
            // The resulting sort is "title" when alphabetical is true; otherwise it is
            // "added|desc" when lastAdded is true, and an empty string when both are false.
            sortOrder = lastAdded.booleanValue() ? "added|desc" : "";
        }
        CatalogQuery.Builder builder = new CatalogQuery.Builder();
        builder.sortBy(sortOrder);
        builder.range(range);
        builder.languages(filterOptions.getLanguages());
        builder.programTypes(buildContentTypes(programType));
        builder.genres(filterOptions.getIdGenres());
        // programType is set both as the single type and, through buildContentTypes, as the list
        // of content types.
        builder.programType(programType);
        builder.filters(arrayList);
        return builder;
    }

    /**
     * Builds the paged request for plain feed loads: cjson format, the default fields, available
     * items only, newest first, limited to range.
     */
    public final CatalogQuery.Builder buildSearchQuery(String url, String range) {
        CatalogQuery.Builder builder = new CatalogQuery.Builder();
        builder.setBaseUrl(url);
        builder.setFormat("cjson");
        builder.fields(getDefaultAttributes());
        builder.setAvailability("available");
        builder.sortBy("added|desc");
        builder.range(range);
        return builder;
    }

    public void loadFeedPage(boolean refresh, String url, int from, int to, boolean useQuery) {
        Intrinsics.checkNotNullParameter(url, "url");
        // from and to are joined as given, without being checked or reordered, so from 0 and to 19
        // give "0-19".
        String range = from + "-" + to;
        // With useQuery, url becomes the base of a full search query. Otherwise the range is
        // appended with "&range=", which expects url to already carry a query string: "...?a=1"
        // becomes "...?a=1&range=0-19".
        String feedUrl = useQuery ? buildSearchQuery(url, range).build().toUrl() : url + "&range=" + range;
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        CatalogService catalogService = this.repository;
        if (catalogService != null) {
            catalogService.getFeeds(refresh, null, false, feedUrl, new CatalogService.Callback<List<Feed>>() {
                @Override
                public void onSuccess(List<Feed> list) {
                    BaseView baseView = CatalogPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    // A null list and an empty list are treated the same, and both lead to
                    // showEmpty instead of showFeeds.
                    if (list == null || list.isEmpty()) {
                        CatalogView catalogView = CatalogPresenter.this.getView();
                        if (catalogView != null) {
                            catalogView.showEmpty();
                        }
                    } else {
                        CatalogView catalogView = CatalogPresenter.this.getView();
                        if (catalogView != null) {
                            catalogView.showFeeds(list);
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView baseView = CatalogPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    // A null error shows nothing on the view, but it is still passed to
                    // handleError below.
                    if (error != null) {
                        CatalogView catalogView = CatalogPresenter.this.getView();
                        if (catalogView != null) {
                            catalogView.showError(error);
                        }
                    }
                    // Runs the base presenter's shared error handling after the view update, with
                    // mask 14 leaving the three options after the error at their defaults.
                    BasePresenter2.handleError$default(CatalogPresenter.this, error, null, false, 0, 14, null);
                }
            });
        }
    }

    /**
     * Same flow as loadFeedPage, but it goes through queryTitles with a filter query and reports
     * results via showFilteredFeeds and showFilterError; excludeAttributes is handed straight to
     * the service.
     */
    public void loadFilteredPage(boolean refresh, Set<String> excludeAttributes, FilterOptions options, String programType, int from, int to) {
        Intrinsics.checkNotNullParameter(excludeAttributes, "excludeAttributes");
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(programType, "programType");
        // For from 20 and to 39 the range is "20-39"; buildFilterQuery throws here if
        // options.getAlphabetical() is null, before loading is shown.
        CatalogQuery.Builder buildFilterQuery = buildFilterQuery(options, from + "-" + to, programType);
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        CatalogService catalogService = this.repository;
        if (catalogService != null) {
            catalogService.queryTitles(refresh, excludeAttributes, buildFilterQuery, new CatalogService.Callback<List<Feed>>() {
                @Override
                public void onSuccess(List<Feed> list) {
                    BaseView baseView = CatalogPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    if (list == null || list.isEmpty()) {
                        CatalogView catalogView = CatalogPresenter.this.getView();
                        if (catalogView != null) {
                            catalogView.showEmpty();
                        }
                    } else {
                        CatalogView catalogView = CatalogPresenter.this.getView();
                        if (catalogView != null) {
                            catalogView.showFilteredFeeds(list);
                        }
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BaseView baseView = CatalogPresenter.this.getView();
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                    if (error != null) {
                        CatalogView catalogView = CatalogPresenter.this.getView();
                        if (catalogView != null) {
                            catalogView.showFilterError(error);
                        }
                    }
                    BasePresenter2.handleError$default(CatalogPresenter.this, error, null, false, 0, 14, null);
                }
            });
        }
    }

    /**
     * Returns the view given to the constructor or the last one passed to setView, which may be
     * null.
     */
    public CatalogView getView() {
        return this.view;
    }

    @Override
    public void setView(CatalogView catalogView) {
        this.view = catalogView;
    }
}
