/*
 * Declares the catalog operations the app uses to load layouts, feeds, titles, movies, episodes,
 * seasons, module titles, search results and tag lists. Most of these calls report through the
 * nested Callback, with either a result or a FenvaTixError. getTitleDetails and getFirstTitle
 * instead return a value and throw on failure, and getModuleCatalog returns a kotlinx Flow. Stream
 * profiles are passed as lists of the nested enum. clearCache, reset and isInitialized cover the
 * cache life cycle.
 */
package app.catalog2;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.meadiaservice.search.SearchResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.EpisodeResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Feed;
import com.fenvatix.sdk.model.peg.mediacatalog.Movie;
import com.fenvatix.sdk.model.peg.mediacatalog.SeasonResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Tag;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutSnapshot;
import com.fenvatix.sdk.model.peg.mediacatalog.module.ModuleCatalogResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.Flow;
import app.query.CatalogQuery;

/**
 * Interface which expose apicall for the Manager of the MediaCatalog Service
 * after success or error the user will receive a CallBack as parameter with the data or the error
 */
public interface CatalogService {

    /**
     * Stream and asset profiles that can be requested from the catalog.
     */
    enum StreamProfile {
        /**
         * The base implementation joins lists of these constants with commas before they reach the
         * catalog client, so the text form of each constant becomes part of the request.
         */
        DASH_4K_NP_SPA,
        DASH_PLAYREADY_SPA,
        DASH_PRIMETIME_SPA,
        DASH_T01_MOVIE_SPA,
        DASH_T01_SERIES_SPA,
        DASH_WIDEVINE_SPA,
        DASH_WIDEVINE_OD_SPA,
        DASH_WIDEVINE_HEVC_SPA,
        DASH_WIDEVINE_HEVC_OD_SPA,
        DFXP_AR_SPA,
        DFXP_EN_SPA,
        DSK_TAB_POSTER_474X677,
        FILMSTRIP_199X110,
        FILMSTRIP_BS,
        HDS_PRIMETIME_SPA,
        HDS_T01_SERIES_SPA,
        HLS_FAIRPLAY_SPA,
        HLS_PRIMETIME_AAXS,
        HLS_PRIMETIME_AAXS_ACLOUD,
        HLS_PRIMETIME_T01_SERIES,
        HLS_PRIMETIME_T01_MOVIE,
        HLS_PRIMETIME_SPA,
        HLS_T01_SERIES_SPA,
        HLS_T01_MOVIE_SPA,
        HSS_PLAYREADY_SPA,
        HSS_T01_SERIES_SPA,
        HSS_T01_MOVIE_SPA,
        DASH_4K_NP_VU,
        DASH_PLAYREADY_VU,
        DASH_PRIMETIME_VU,
        DASH_T01_MOVIE_VU,
        DASH_T01_SERIES_VU,
        DASH_WIDEVINE_VU,
        DFXP_AR_VU,
        HDS_PRIMETIME_VU,
        HDS_T01_SERIES_VU,
        HLS_FAIRPLAY_VU,
        HLS_PRIMETIME_VU,
        HLS_T01_SERIES_VU,
        HLS_T01_MOVIE_VU,
        HSS_PLAYREADY_VU,
        HSS_T01_SERIES_VU,
        HSS_T01_MOVIE_VU
    }

    /**
     * In the base implementation, each request ends in exactly one of these two methods. Results
     * that come back from the client are dropped when the callback is null.
     */
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(FenvaTixError error);

    }


    //BY LAYOUT
    void getLayout(boolean useCache, String layoutId, String formFactor, ArrayList<StreamProfile> streamProfile, String language, Callback<LayoutResponse> callback);

    //BY QUERY
    void queryTitles(boolean useCache, Set<String> filterSet, CatalogQuery.Builder builder, Callback<List<Feed>> callback);

    /**
     * The base implementation forwards loList, the flag and the last string to the client's
     * fetchFeeds and passes the feed list through. queryTitles reaches the client through this
     * method, with a built query URL in the last string position.
     */
    void getFeeds(boolean useCache, String loList, boolean useLoCat, String language, Callback<List<Feed>> callback);


    //BY TITLE
    Title getTitleDetails(boolean callInBackground, String titleId, ArrayList<StreamProfile> streamProfiles) throws FenvaTixError;

    void getTitle(boolean useCache, String titleId, ArrayList<StreamProfile> streamProfiles, Callback<Title> callback);

    /**
     * The base implementation returns true when the catalog client's file cache holds the entry
     * for these arguments (the negated isCacheMiss answer).
     * Form factor and platform come from the device type, not from the formFactor argument.
     */
    boolean isAvailable(String scheduleId, String formFactor, ArrayList<StreamProfile> streamProfiles, String language);

    //BY MOVIE
    void getMovie(boolean useCache, String movieId, ArrayList<StreamProfile> streamProfiles, Callback<Movie> callback);


    //BY EPISODE
    void getEpisode(boolean useCache, String seasonId, String seriesId, String formFactor, ArrayList<StreamProfile> streamProfiles, Callback<Episode> callback);

    /**
     * Returns the title directly instead of through a Callback, and reports failure by throwing
     * FenvaTixError.
     */
    Title getFirstTitle(boolean threadMode, String titleId, String seriesId, ArrayList<StreamProfile> streamProfiles) throws FenvaTixError;

    //BY SEASON
    void getEpisodes(boolean useCache, String seasonId, String seriesId, ArrayList<StreamProfile> streamProfiles, Callback<EpisodeResponse> callback);

    // BY SERIES
    void getSeasons(boolean useCache, String seriesId, ArrayList<StreamProfile> streamProfiles, Callback<SeasonResponse> callback);


    // Modules
    void getModuleTitles(boolean useCache, String encodedLayout, LayoutSnapshot snapshot, List<Long> moduleIds,String language, Callback<List<ModuleResponseTitles>> callback);

    /**
     * Unlike the callback methods, results arrive as a kotlinx Flow of ModuleCatalogResponse that
     * the caller collects.
     */
    Flow<ModuleCatalogResponse> getModuleCatalog(boolean useCache, String moduleId, long layoutSnapshotId, String token, int pagination, int size, String language, String token2);


    //SEARCH
    void searchCatalog(boolean useCache, String searchQuery, int size, int displace, int sizeAfter, String position, String language, Callback<SearchResponse> callback);

    //CATEGORIES
    void getCategories(boolean useCache, String locale, Callback<List<Tag>> callback);
    /**
     * Returns directly. The base implementation reads the client's cached tags for the category
     * URN and does not sort them, unlike getCategories.
     */
    List<Tag> getCategoryTags();

    //GENRES
    void getGenres(boolean useCache, Callback<List<Tag>> callback);

    //TITLES BY CATEGORY/GENRE
    void getTitlesByTag(String tagId, int sizeAfter, String language, boolean callInBackground, Callback<List<Title>> callback);

    /**
     * The base implementation maps these three to the client's clearCaches, refreshCaches and a
     * negated isCacheEmpty check, so isInitialized reflects the cache contents rather than
     * construction.
     */
    void clearCache();

    void reset();

    boolean isInitialized();
}
