/*
 * Adapts a lower-level catalog client to CatalogService. Most methods check or build their inputs,
 * call one client method, and turn the client's ResultCallback into the caller's Callback,
 * sometimes picking the first list item or sorting the list along the way. Stream profile lists
 * are comma-joined, and platform and form factor are derived from the stored device type through
 * PlatformMapper. titlesUrl, searchScope and trailerFilter are shared inputs for the query,
 * search, trailer and season-title calls, and ErrorTracker gets an INIT event once the constructor
 * has set every field.
 */
package app.catalog2;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.config.MPXConfig;
import com.fenvatix.sdk.model.meadiaservice.search.SearchResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.model.peg.mediacatalog.EpisodeResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Feed;
import com.fenvatix.sdk.model.peg.mediacatalog.FeedsResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Movie;
import com.fenvatix.sdk.model.peg.mediacatalog.MoviesResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.SeasonResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Tag;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.model.peg.mediacatalog.TitleResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutSnapshot;
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;
import com.fenvatix.sdk.utils.CollectionUtils;
import com.fenvatix.sdk.utils.StringUtils;

import callbacks.ResultCallback;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.query.CatalogQuery;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * Base implementation of the MediaCatalog Manager.
 */

public abstract class MediaCatalogImpl extends ErrorTracker implements CatalogService {

    /**
     * Pipe-separated trailer kinds sent as a filter by both getTrailerTitle and getTitleBySeason,
     * so the two requests use the same three values.
     */
    public final String trailerFilter = "unpackagedTrailer|packagedTrailer|noTrailer";
    /**
     * Every request and cache operation goes through this client. It is public and not final, so
     * it can be replaced after construction.
     */
    public app.catalog.CatalogService catalogClient;
    /**
     * Base URL for queryTitles, read on each call. A change made through updateTitlesUrl applies
     * only to queries built after it.
     */
    public String titlesUrl;
    /**
     * Mapped to platform and form factor by PlatformMapper on each layout, module and availability
     * call. It must not be null, because switching on a null String throws NullPointerException.
     */
    public String deviceType;
    /**
     * Passed unchanged to every searchTitles call.
     */
    public String searchScope;

    /**
     * Constructor
     *
     * @param config
     */
    public MediaCatalogImpl(app.catalog.CatalogService client, MPXConfig config, String deviceType, String searchScope, ManagerListener appErrorsManager) {
        // Registers with the error tracker as the MediaCatalogManager type before any field here
        // is set.
        super(appErrorsManager, ManagerListener.ManagerType.MediaCatalogManager);
        this.catalogClient = client;
        titlesUrl = config.getMpxTitlesUrl();
        this.deviceType = deviceType;
        this.searchScope = searchScope;
        // INIT is sent last, after the client, URL, device type and scope are all in place.
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    /**
     * Builds the feed query from the given builder and loads the matching feeds.
     *
     * @param callback
     */
    @Override
    public void queryTitles(boolean refresh, Set<String> filters, CatalogQuery.Builder queryBuilder, final CatalogService.Callback<List<Feed>> callback) {
        // A caller filter named mediaAvailabilityState turns off the built-in available filter.
        // For example, filters {"mediaAvailabilityState"} builds the query without
        // setAvailability. filters must not be null, since contains is called on it.
        boolean applyMediaAvailability = true;
        // If filters contains mediaAvailabilityState filter then run queryTitles with no mediaAvailability filter
        if(filters.contains("mediaAvailabilityState")){
            applyMediaAvailability = false;
        }


        CatalogQuery query = null;
        if(applyMediaAvailability){
            // Both branches set the titles URL and cjson format on the caller's builder; only this
            // branch adds availability.
            query = queryBuilder.setBaseUrl(titlesUrl)
                    .setFormat("cjson")
                    .setAvailability("available").build();
        }else {
            query = queryBuilder.setBaseUrl(titlesUrl)
                    .setFormat("cjson")
                    .build();
        }
        String urlQuery = null;
        // If encoding fails, the stack trace is printed and urlQuery stays null, so the unencoded
        // toUrl form is used below.
        try {
            urlQuery = query.toEncodedUrl();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String defaultQuery = urlQuery == null ? query.toUrl() : urlQuery;
        // The built URL travels in the query argument of getFeeds, with no feed list and
        // callInBackground false.
        getFeeds(refresh, null, false, defaultQuery, callback);
    }

    /**
     * Getting episode.
     *
     * @param useCache
     * @param titleId
     * @param seriesId
     * @param scheduleId
     * @param profileList
     * @param callback
     */
    @Override
    public void getEpisode(final boolean useCache, final String titleId, String seriesId,
                           String scheduleId, ArrayList<CatalogService.StreamProfile> profileList,
                           final CatalogService.Callback<Episode> callback) {

        // Any empty id fails at once with a MEDIACATALOG error and no request is made. callback
        // must be non-null here, because it is called directly.
        if (StringUtils.isEmpty(titleId) || StringUtils.isEmpty(seriesId)  || StringUtils.isEmpty(scheduleId) ) {
            callback.onFailure(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.MEDIACATALOG)));
            return;
        }

        // StringUtils.join turns the profiles into one comma-separated string, for example
        // DASH_WIDEVINE_SPA and HLS_FAIRPLAY_SPA become DASH_WIDEVINE_SPA,HLS_FAIRPLAY_SPA.
        String streamProfiles = StringUtils.join(profileList, ",");
        catalogClient.fetchEpisodes(useCache, titleId, seriesId, scheduleId, false, streamProfiles, new ResultCallback<EpisodeResponse>() {
            @Override
            public void onSuccess(EpisodeResponse response) {
                if (callback != null) {
                    Episode episode = null;
                    // Only the first episode is delivered. A null or empty list gives
                    // onSuccess(null) rather than a failure, unlike getMovie.
                    if (response.getEpisodeList() != null && response.getEpisodeList().size() > 0) {
                        episode = response.getEpisodeList().get(0);
                    }
                    callback.onSuccess(episode);
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });

    }


    /**
     * Getting Module.
     * <p>
     * Allows you to get the list of layout modules
     *
     * @param cached
     * @param layoutId
     * @param moduleIds
     * @param platform
     * @param callback
     */
    @Override
    public void getModuleTitles(boolean cached, String layoutId, LayoutSnapshot snapshot,
                                List<Long> moduleIds, String platform, final CatalogService.Callback<List<ModuleResponseTitles>> callback) {
        // The platform derived from deviceType and the caller's last string argument are both
        // passed to the client.
        catalogClient.fetchModuleTitles(cached, layoutId, snapshot, moduleIds, PlatformMapper.platformFor(deviceType), platform, new ResultCallback<List<ModuleResponseTitles>>() {
            @Override
            public void onSuccess(List<ModuleResponseTitles> moduleResponseTitles) {
                if (callback != null) {
                    callback.onSuccess(moduleResponseTitles);
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * isAvailable
     * <p>
     * Check availability of schedule
     *
     * @param scheduleId      The scheduleId
     * @param country         The country
     * @param profileList     The stream profiles
     * @param contentType     The contentType
     */
    @Override
    public boolean isAvailable(final String scheduleId, final String country,
                               ArrayList<CatalogService.StreamProfile> profileList,
                               final String contentType) {
        String streamProfiles = StringUtils.join(profileList, ",");
        // Form factor and platform are derived from the same deviceType. For example, "phone"
        // gives mobile and android, and any unmatched type gives tv and androidtv. Nothing is
        // fetched here.
        return !catalogClient.isCacheMiss(scheduleId, PlatformMapper.formFactorFor(deviceType), PlatformMapper.platformFor(deviceType), country, streamProfiles, contentType);
    }

    /**
     * Getting movie
     *
     * @param scheduleId
     * @param profileList
     */
    @Override
    public void getMovie(boolean useCache, String scheduleId, ArrayList<CatalogService.StreamProfile> profileList, final CatalogService.Callback<Movie> callback) {
        // An empty schedule id fails before any request is made. callback must be non-null on this
        // path.
        if (StringUtils.isEmpty(scheduleId)) {
            callback.onFailure(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.MEDIACATALOG)));
            return;
        }
        String streamProfiles = StringUtils.join(profileList, ",");
        catalogClient.fetchMovies(useCache, scheduleId, false, streamProfiles, new ResultCallback<MoviesResponse>() {
            @Override
            public void onSuccess(MoviesResponse response) {
                if (callback != null) {
                    Movie result = null;
                    // Unlike getEpisode, an empty movie list becomes a MEDIACATALOG failure, so
                    // onSuccess receives the first element of a non-empty list.
                    if (!CollectionUtils.isEmpty(response.getMoviesList())) {
                        result = response.getMoviesList().get(0);
                        callback.onSuccess(result);

                    } else {
                        callback.onFailure(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.MEDIACATALOG)));
                    }
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * Loads a layout and sorts its modules by layout order.
     *
     * @param useCache
     * @param layoutId
     * @param languages
     * @param profileList
     * @param callback
     */
    @Override
    public void getLayout(boolean useCache, final String layoutId, String languages,
                          ArrayList<CatalogService.StreamProfile> profileList,
                          String formFactor, final CatalogService.Callback<LayoutResponse> callback) {
        String streamProfiles = StringUtils.join(profileList, ",");
        // The client receives the derived form factor and platform plus the caller's third and
        // sixth arguments. For example, device type "tablet" yields tablet and android.
        catalogClient.fetchLayout(useCache, layoutId, PlatformMapper.formFactorFor(deviceType), PlatformMapper.platformFor(deviceType), languages, streamProfiles, formFactor, new ResultCallback<LayoutResponse>() {
            @Override
            public void onSuccess(LayoutResponse response) {
                if (callback != null) {
                    // The module list is sorted in place and set back, so onSuccess sees the
                    // modules in ascending layout order.
                    response.setModules(sortModules(response.getModules()));
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * Getting Episode Title
     * <p>
     * thread block method
     *
     * @param cached
     * @param episodeId
     * @param seasonId
     * @param features
     * @return
     */
    public Title getEpisodeTitle(final boolean cached, final String episodeId, final String seasonId,
                                 ArrayList<CatalogService.StreamProfile> features) throws FenvaTixError {
        String streamProfiles = StringUtils.join(features, ",");
        EpisodeResponse response = catalogClient.fetchEpisode(cached, seasonId, false, streamProfiles, episodeId);
        // This blocks the calling thread and lets FenvaTixError from the client propagate. It
        // returns null when no episode comes back.
        return CollectionUtils.isEmpty(response.getEpisodeList()) ? null : response.getEpisodeList().get(0);
    }

    /**
     * Getting episodes
     * <p>
     * Gets the episodes objects for a given titleId
     *
     * @param useCache
     * @param titleId
     * @param seasonId
     * @param streamProfiles
     * @param callback
     */
    @Override
    public void getEpisodes(final boolean useCache, String titleId, String seasonId,
                            ArrayList<CatalogService.StreamProfile> streamProfiles,
                            final CatalogService.Callback<EpisodeResponse> callback) {

        // Both ids must be non-empty; otherwise onFailure fires and no request is made.
        if (StringUtils.isEmpty(titleId) || StringUtils.isEmpty(seasonId)  ) {
            callback.onFailure(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.MEDIACATALOG)));
            return;
        }

        String joinedProfiles = StringUtils.join(streamProfiles, ",");
        catalogClient.fetchEpisodeList(useCache, titleId, seasonId, false, joinedProfiles, new ResultCallback<EpisodeResponse>() {
            @Override
            public void onSuccess(EpisodeResponse response) {
                if (callback != null) {
                    // The whole response is passed on, without picking or sorting episodes.
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * get Trailer Title
     *
     *
     * @param useCache
     * @param titleId
     * @param formFactor
     * @param callback
     */
    public void getTrailerTitle(boolean useCache, String titleId, String formFactor, ArrayList<StreamProfile> streamProfiles, final CatalogService.Callback<Title> callback) {
        // Profiles are joined before the check below, and that check guards only formFactor.
        // titleId is not validated.
        String streamProfilesStr = StringUtils.join(streamProfiles, ",");

        if (StringUtils.isEmpty(formFactor)) {
            callback.onFailure(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.MEDIACATALOG)));
            return;
        }

        
        // formFactor goes in the client's second position, and titleId is passed last, after the
        // callback.
        catalogClient.fetchTitle(useCache, formFactor, streamProfilesStr, trailerFilter, new ResultCallback<TitleResponse>() {
            @Override
            public void onSuccess(TitleResponse titleResponse) {
                if (callback != null) {
                    // Only the first title is delivered. An empty list becomes a MEDIACATALOG
                    // failure.
                    if (!CollectionUtils.isEmpty(titleResponse.getTitleList())) {
                        callback.onSuccess(titleResponse.getTitleList().get(0));
                    } else {
                        callback.onFailure(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.MEDIACATALOG)));
                    }
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        }, titleId);
    }

    /**
     * Get TitleTitle by Season
     *
     * @param cached
     * @param titleId
     * @param languages
     * @param seasonId
     * @param features
     * @return Title
     */
    public Title getTitleBySeason(boolean cached, String titleId, String languages, String seasonId,
                                  ArrayList<CatalogService.StreamProfile> features) throws FenvaTixError {
        // Uses the same trailerFilter as getTrailerTitle, but sends a season id and languages in
        // place of a form factor.
        String streamProfiles = StringUtils.join(features, ",");
        // This blocks and throws FenvaTixError from the client. It returns null when no title
        // matches.
        TitleResponse result = catalogClient.fetchTitleSync(cached, titleId, seasonId, false, streamProfiles, trailerFilter, languages);
        return CollectionUtils.isEmpty(result.getTitleList()) ? null : result.getTitleList().get(0);
    }


    /**
     * Getting seasons
     *
     * @param useCache
     * @param titleId
     * @param streamProfiles
     * @param callback
     */
    @Override
    public void getSeasons(boolean useCache, String titleId,
                           ArrayList<CatalogService.StreamProfile> streamProfiles,
                           final CatalogService.Callback<SeasonResponse> callback) {

        String streamProfilesStr = StringUtils.join(streamProfiles, ",");
        // The client's season response is delivered as is, with no reshaping.
        catalogClient.fetchSeasons(useCache, titleId, false, streamProfilesStr, new ResultCallback<SeasonResponse>() {
            @Override
            public void onSuccess(SeasonResponse seasonResponse) {
                if (callback != null) {
                    callback.onSuccess(seasonResponse);
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * Sort the Module of the layout by their layout order.
     *
     * @param data
     * @return
     */
    private List<MediaModule> sortModules(List<MediaModule> data) {
        // result is the same list object as data, so the caller's list is reordered in place and
        // also returned.
        List<MediaModule> result = data;
        if (!CollectionUtils.isEmpty(data)) {
            // Sorts ascending by layout order, so orders 3, 1, 2 become 1, 2, 3. Collections.sort
            // is stable, so modules with equal order keep the order they were received in.
            Collections.sort(result, new Comparator<MediaModule>() {
                @Override
                public int compare(MediaModule lhs, MediaModule rhs) {
                    Integer order1 = Integer.valueOf(lhs.getLayoutOrder());
                    Integer order2 = Integer.valueOf(rhs.getLayoutOrder());
                    return order1 - order2;
                }
            });
        }
        return result;
    }

    private List<Tag> sortTags(List<Tag> data) {
        // Same in-place ascending sort as sortModules, keyed on each tag's taglayoutOrder.
        // fetchTags relies on it so that genres and categories arrive ordered.
        List<Tag> result = data;
        if (!CollectionUtils.isEmpty(data)) {
            Collections.sort(result, new Comparator<Tag>() {
                @Override
                public int compare(Tag lhs, Tag rhs) {
                    Integer order1 = Integer.valueOf(lhs.getTaglayoutOrder());
                    Integer order2 = Integer.valueOf(rhs.getTaglayoutOrder());
                    return order1 - order2;
                }
            });
        }
        return result;
    }


    /**
     * Getting feeds..
     *
     * @param callback
     */
    @Override
    public void getFeeds(boolean useCache, String feedLO, boolean callInBackground, String query, final CatalogService.Callback<List<Feed>> callback) {
        // The cache flag, feed list, background flag and query go to the client unchanged.
        catalogClient.fetchFeeds(useCache, feedLO, callInBackground, query, new ResultCallback<FeedsResponse>() {
            @Override
            public void onSuccess(FeedsResponse feedsResponse) {
                if (callback != null) {
                    // The feed list is handed on as returned, with no null or empty check.
                    callback.onSuccess(feedsResponse.getFeedList());
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * Get the genre list from the server
     *
     * @param callback
     */
    @Override
    public void getGenres(boolean useCache, final CatalogService.Callback<List<Tag>> callback) {
        // Genres use a fixed query and the genre URN, whereas categories take their query from the
        // caller.
        String query = "{pEGGenreType}{Adult}";
        String category = "urn:peg:genre";
        fetchTags(useCache, query, category, callback);
    }

    /**
     * Get the category list from the server
     *
     * @param callback
     */
    @Override
    public void getCategories(boolean useCache, final String query, final CatalogService.Callback<List<Tag>> callback) {
       // The caller's string is used as the tag query against the category URN.
       String schemaUrn = "urn:peg:category";
       fetchTags(useCache, query, schemaUrn, callback);
    }

    /**
     * Get titles by tag
     *
     * @param tagId
     * @param sizeAfter
     * @param query
     * @param useCache
     * @param fetchcallback
     */
    @Override
    public void getTitlesByTag(String tagId, int sizeAfter, String query, boolean useCache, final Callback<List<Title>> fetchcallback) {
        // The tag id, size and query go to the client unchanged, and the title list is passed
        // through unsorted.
        catalogClient.fetchTitles(tagId, sizeAfter, query, useCache, new ResultCallback<List<Title>>() {
            @Override
            public void onSuccess(List<Title> titles) {
                if (fetchcallback != null) {
                    fetchcallback.onSuccess(titles);
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (fetchcallback != null) {
                    fetchcallback.onFailure(exception);
                }
            }
        });
    }

    @Override
    public void clearCache() {
        // clearCache and reset differ only in the client method they call: clearCaches here and
        // refreshCaches below.
        catalogClient.clearCaches();
    }

    @Override
    public void reset() {
        catalogClient.refreshCaches();
    }


    /**
     * Allows you to search Peg catalog.
     *
     * @param cached
     * @param query
     * @param startIndex
     * @param pageSize
     * @param totalResult
     * @param languages
     * @param formFactor
     * @param callback
     */
    @Override
    public void searchCatalog(boolean cached, String query,
                              int startIndex, int pageSize,
                              int totalResult, String languages,
                              String formFactor, final Callback<SearchResponse> callback) {
        // searchScope is inserted between the languages and form factor arguments, and the three
        // paging numbers go through unchanged.
        catalogClient.searchTitles(cached, query, startIndex, pageSize, totalResult, languages, searchScope, formFactor, new ResultCallback<SearchResponse>() {
            @Override
            public void onSuccess(SearchResponse searchResponse) {
                if (callback != null) {
                    callback.onSuccess(searchResponse);
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }


    /**
     * Shared by getGenres and getCategories. The tag list is sorted by sortTags before it reaches
     * the callback, so both lists come back in ascending tag layout order.
     */
    public void fetchTags(boolean cached, String query, String urn,final Callback<List<Tag>> callback) {
        catalogClient.fetchTags(cached, query, urn, new ResultCallback<List<Tag>>() {
            @Override
            public void onSuccess(List<Tag> tags) {
                if (callback != null) {
                    callback.onSuccess(sortTags(tags));
                }
            }

            @Override
            public void onFailure(FenvaTixError exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * The checkstate of the manager
     *
     * @return
     */
    @Override
    public boolean isInitialized() {
        // Initialized here means the client's cache holds data, not that the constructor has run.
        return !catalogClient.isCacheEmpty();
    }

    /**
     * Update URL
     *
     * @param mpxConfig
     */
    public void updateTitlesUrl(MPXConfig mpxConfig) {
        // Only the titles URL is taken from the new config. queryTitles calls made afterwards
        // build against it.
        this.titlesUrl = mpxConfig.getMpxTitlesUrl();
    }

    /**
     * Getting the category tags
     *
     * @return
     */
    @Override
    public List<Tag> getCategoryTags() {
        // Reads the client's cached tags for the category URN with a null query, and returns them
        // without the sort that fetchTags applies.
        return catalogClient.getCachedTags(null, "urn:peg:category");

    }
}
