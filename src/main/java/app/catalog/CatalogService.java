/*
 * Sends catalog requests for titles, episodes, seasons, movies, feeds, layouts, tags and search,
 * and answers them through callbacks or by return value. Each method builds a Retrofit Call
 * carrying the session's global user id and parental-control value, then hands it to the
 * CachingFetcher: asynchronously with a listener that relays to a ResultCallback, or synchronously
 * through fetchSync. API errors are tagged with the MEDIACATALOG category before they are passed
 * on, and Throwable failures go to the inherited handleError. Module titles are looked up in
 * layoutCache, then moduleCache, then the network, and network results are written back to both
 * stores.
 */
package app.catalog;

import com.google.gson.reflect.TypeToken;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.meadiaservice.search.SearchResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.EpisodeResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.FeedsResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.MoviesResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.SeasonResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Tag;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.model.peg.mediacatalog.TitleResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutSnapshot;
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.ModuleCatalogResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;
import com.fenvatix.sdk.utils.StringUtils;

import app.errors.ErrorCategory;
import app.prefs.UserSession;
import request.RequestParams;
import callbacks.ResultCallback;
import retrofit2.Call;
import app.catalog.api.CatalogApi;
import data.fetch.CachingFetcher;
import account.service2.BaseRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * Extends BaseRepository, which supplies getLocale() and handleError(...) used throughout; the
 * constructor passes settings up to it.
 */
public class CatalogService extends BaseRepository {
    /**
     * Runs every request; getCachedTags also reads its memory and file caches directly,
     * isCacheMiss checks its file cache and clearCaches empties it.
     */
    public final CachingFetcher fetcher;
    /**
     * First place searched for module titles, and one of the two stores that receive dynamic
     * layout modules and titles fetched from the network.
     */
    public final ModuleStore layoutCache;
    /**
     * Second place searched for module titles; every write in this class goes to both this store
     * and layoutCache, which keeps them in step.
     */
    public final ModuleCache moduleCache;
    /**
     * Source of the global user id and parental-control value sent with every request.
     */
    public final UserSession settings;
    public final app.session.SessionStore userSession;
    public CatalogApi catalogApi;
    /**
     * Created once per service and reused by every request that sends languages, so codes appended
     * for one call stay in the builder. With locale de the first string is de,ar,en,fr, and a
     * later locale es gives de,ar,en,fr,es.
     */
    public LanguageList languages;

    public CatalogService(CachingFetcher cachedFetcher, ModuleCache cache, ModuleStore layoutCache, UserSession settings, app.session.SessionStore userSession, CatalogApi service, RequestParams options) {
        super(settings);
        this.settings = settings;
        this.userSession = userSession;
        this.moduleCache = cache;
        this.layoutCache = layoutCache;
        this.catalogApi = service;
        this.fetcher = cachedFetcher;
        this.languages = new LanguageList();
    }

    public void fetchTitle(boolean force, String titleId, String include, String region, final ResultCallback<TitleResponse> callback, String asset) {
        // The language list puts the current locale first, then ar, en and fr, and skips any code
        // already present; for locale en the first call sends en,ar,fr. The fourth argument is
        // fixed to false here, while fetchTitleSync passes its onLocal flag.
        Call<TitleResponse> call = catalogApi.getTitle(titleId, settings.getGlobalUserId(), settings.getParentalControl2(),
                false, languages.addLanguage(getLocale()).addArabic().addEnglish().addFrench().toLanguageString(), include, region, asset);
        fetcher.fetch(call, TitleResponse.class, force, true, false, new CachingFetcher.ResponseListener<TitleResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    // The category is set on the error object before the callback sees it; when
                    // callback is null the error is dropped without being tagged.
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(TitleResponse result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<TitleResponse> call, Throwable throwable) {
                // Failures that arrive as a Throwable skip the category tagging and go to the
                // inherited handleError with the same callback.
                handleError(call, throwable, callback);
            }
        });
    }

    /**
     * Blocking variant. It throws FenvaTixError instead of using a callback.
     */
    public TitleResponse fetchTitleSync(boolean isCatchUp, String titleId, String include, boolean onLocal, String region, String asset, String storefront) throws FenvaTixError {
        try {
            Call<TitleResponse> call = catalogApi.getTitle(titleId, settings.getGlobalUserId(), settings.getParentalControl2(),
                    onLocal, languages.addLanguage(getLocale()).addArabic().addEnglish().addFrench().toLanguageString(), include, region, asset);
            return (TitleResponse) fetcher.fetchSync(call, TitleResponse.class, isCatchUp, true, true);
        } catch (FenvaTixError throwable) {
            // Errors whose type is NETWORK keep their category so that connectivity problems stay
            // distinguishable; every other error is retagged MEDIACATALOG before it is rethrown.
            if (!throwable.getErrorType().equals(ErrorCategory.NETWORK)) {
                throwable.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
            }
            throw throwable;
        }
    }

    /**
     * Builds, but never executes, the same layout request that fetchLayout would make, and uses
     * its URL as the file-cache key. Returns true when the file cache holds no valid entry for it,
     * so the arguments must match the ones given to fetchLayout.
     */
    public boolean isCacheMiss(String country, String storefront, String include, String module, String device, String out) {
        Call<LayoutResponse> call = catalogApi.getLayout(country, settings.getGlobalUserId(), settings.getParentalControl2(), storefront, include, module, device, out);
        return !fetcher.getFileCache().isValid(call.request().url().toString());
    }

    public void searchTitles(boolean force, String keyword, int offset, int limit, int numberOfResults, String zone, String storefront, String caching, final ResultCallback<SearchResponse> callback) {
        Call<SearchResponse> call = catalogApi.search(keyword, offset, limit, numberOfResults, settings.getParentalControl2(), zone, settings.getGlobalUserId(), storefront, caching);
        fetcher.fetch(call, SearchResponse.class, force, true, false, new CachingFetcher.ResponseListener<SearchResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(SearchResponse result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }

    /**
     * True only when both stores report zero cached titles; the fetcher's caches are not
     * consulted.
     */
    public boolean isCacheEmpty() {
        return layoutCache.countCachedTitles() == 0 && moduleCache.countCachedTitles() == 0;
    }

    /**
     * Empties both module stores and the fetcher's file cache, whereas refreshCaches below only
     * calls removeAllModules on the two stores and leaves the file cache alone.
     */
    public void clearCaches() {
        layoutCache.clearCache();
        moduleCache.clearCache();
        fetcher.getFileCache().clear();
    }

    public void refreshCaches() {
        layoutCache.removeAllModules();
        moduleCache.removeAllModules();
    }


    /**
     * Unlike most fetch methods here, all three listener methods use callback without a null
     * check, so it must be non-null.
     */
    public void fetchModuleCatalog(boolean isCatchUp, String moduleId, String include, String region, long begin, String shortCode,
                                   int limit, int offset, String apiLocale, String caching, final ResultCallback<ModuleCatalogResponse> callback) {
        Call<ModuleCatalogResponse> call = catalogApi.getModuleCatalog(settings.getGlobalUserId(), moduleId, include, settings.getParentalControl2(),
                region, begin, shortCode, limit, offset, apiLocale, caching);
        fetcher.fetch(call, ModuleCatalogResponse.class, isCatchUp, false, false, new CachingFetcher.ResponseListener<ModuleCatalogResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                callback.onError(error);
            }

            @Override
            public void onFailure(Call<ModuleCatalogResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }

            @Override
            public void onSuccess(ModuleCatalogResponse result, Headers headers, String url) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Synchronous like fetchTitleSync, with the same error rule: NETWORK errors keep their
     * category and all others become MEDIACATALOG before the rethrow.
     */
    public EpisodeResponse fetchEpisode(boolean isCatchUp, String titleId, boolean includeRestrictions, String region, String asset) throws FenvaTixError {
        try {
            Call<EpisodeResponse> call = catalogApi.getEpisode(titleId, settings.getGlobalUserId(),
                    settings.getParentalControl2(),
                    includeRestrictions, languages.addLanguage(getLocale()).addArabic().addEnglish().addFrench().toLanguageString(), region, asset);
            return (EpisodeResponse) fetcher.fetchSync(call, EpisodeResponse.class, isCatchUp, true, true);
        } catch (FenvaTixError throwable) {
            if (!throwable.getErrorType().equals(ErrorCategory.NETWORK)) {
                throwable.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
            }
            throw throwable;
        }
    }

    /**
     * Passes true for both flags after force, as fetchLayout and fetchTags do; the title, search,
     * movie, episode and season requests pass true and then false.
     */
    public void fetchFeeds(boolean force, String country, boolean onLocal, String horizon, final ResultCallback<FeedsResponse> callback) {
        Call<FeedsResponse> call = catalogApi.getFeeds(settings.getGlobalUserId(), country, settings.getParentalControl2(), onLocal, horizon);
        fetcher.fetch(call, FeedsResponse.class, force, true, true, new CachingFetcher.ResponseListener<FeedsResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(FeedsResponse result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<FeedsResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }


    public void fetchLayout(boolean force, String country, String storefront, String include, String module, String device, String page, final ResultCallback<LayoutResponse> callback) {
        Call<LayoutResponse> call = catalogApi.getLayout(country, settings.getGlobalUserId(), settings.getParentalControl2(), storefront, include, module, device, page);
        fetcher.fetch(call, LayoutResponse.class, force, true, true, new CachingFetcher.ResponseListener<LayoutResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(LayoutResponse result, Headers headers, String url) {
                if (callback != null) {
                    // Dynamic modules are added to both stores before the callback runs, so code
                    // reacting to the result already finds them there; this only happens when a
                    // callback is given.
                    for (MediaModule module : result.getModules()) {
                        if (module.isDynamic()) {
                            layoutCache.addModule(module);
                            moduleCache.addModule(module);
                        }
                    }
                    callback.onSuccess(result);

                }
            }

            @Override
            public void onFailure(Call<LayoutResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }

    /**
     * Fetch module titles from the caches, loading the missing ones from the network
     */
    public void fetchModuleTitles(boolean force, final String module, final LayoutSnapshot snapshot, final List<Long> ids, String include, String caching, final ResultCallback<List<ModuleResponseTitles>> callback) {
        // force skips both stores and requests every id from the network. Otherwise each step
        // receives only the ids still missing. Example: for ids [1,2,3], layoutCache finds 1,
        // moduleCache finds 2, the network is asked for 3, and the callback gets [3,1,2] with
        // network titles first.
        if (force) {
            loadModuleTitlesFromNetwork(module, snapshot, ids, null, include, caching, callback);
        } else {
            layoutCache.fetchTitles(ids, new ModuleStore.ModuleStoreCallback() {
                @Override
                public void onSuccess(List<ModuleResponseTitles> list) {
                    // list must be non-null here, because findMissingIds iterates it for every id.
                    List<Long> unfoundIds = findMissingIds(ids, list);
                    if (unfoundIds.isEmpty()) {
                        // callback is used without a null check on the cache paths, so it must be
                        // non-null even though the network path checks it.
                        callback.onSuccess(list);
                    } else {
                        loadModuleTitlesFromCache(module, snapshot, unfoundIds, list, include, caching, callback);
                    }
                }

                @Override
                public void onError() {
                    // When the layout store fails, nothing from it is kept, and moduleCache is
                    // asked for the full id list.
                    loadModuleTitlesFromCache(module, snapshot, ids, null, include, caching, callback);
                }
            });
        }
    }

    /**
     * Load module titles from cache
     */
    public final void loadModuleTitlesFromCache(final String module, final LayoutSnapshot snapshot, final List<Long> ids, final List<ModuleResponseTitles> titles, final String include, final String caching, final ResultCallback<List<ModuleResponseTitles>> callback) {
        moduleCache.fetchTitles(ids, new ModuleCache.ModuleCacheCallback() {
            @Override
            public void onSuccess(List<ModuleResponseTitles> list) {
                // Missing ids are worked out against this step's result alone, because ids already
                // holds only what the layout store lacked.
                List<Long> unfoundIds = findMissingIds(ids, list);
                // Carried titles come first and this step's titles follow; the network step then
                // appends this combined list after its own results.
                List<ModuleResponseTitles> results = new ArrayList<>();
                if (titles != null) {
                    results.addAll(titles);
                }
                if (list != null) {
                    results.addAll(list);
                }
                if (unfoundIds.isEmpty()) {
                    callback.onSuccess(results);
                } else {
                    // results holds everything found so far; the network step adds it to its
                    // response and saves all of it to both stores.
                    loadModuleTitlesFromNetwork(module, snapshot, unfoundIds, results, include, caching, callback);
                }
            }

            @Override
            public void onError() {
                // On error, titles carried in from layoutCache are passed on, and the ids this
                // step received are requested from the network.
                loadModuleTitlesFromNetwork(module, snapshot, ids, titles, include, caching, callback);
            }
        });
    }

    /**
     * Returns each id in ids that has no title with that id in list, keeping the order of ids; an
     * id that is both duplicated and missing appears once per occurrence, so [4,5,4] against a
     * list holding 5 gives [4,4]. The cost is ids.size() times list.size().
     */
    public final List<Long> findMissingIds(List<Long> ids, List<ModuleResponseTitles> list) {
        List<Long> missing = new ArrayList<>();
        for (Long id : ids) {
            boolean found = false;
            for (ModuleResponseTitles title : list) {
                if (title.getId() == id) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                missing.add(id);
            }
        }
        return missing;
    }

    /**
     * Load module titles from the network, adding the given titles and storing all of them in both caches
     */
    public final void loadModuleTitlesFromNetwork(String moduleId, LayoutSnapshot snapshot, List<Long> ids, final List<ModuleResponseTitles> list, String include, String caching, final ResultCallback<List<ModuleResponseTitles>> callback) {
        // TypeToken captures the full generic type List<ModuleResponseTitles>, which a Class
        // literal cannot express, and passes it to the fetcher.
        Type type = new TypeToken<List<ModuleResponseTitles>>() {
        }.getType();
        // All ids are sent in one request as a single comma-joined argument.
        String joinedTitleIds = StringUtils.join(ids, ",");
        Call<List<ModuleResponseTitles>> call = catalogApi.getModuleTitles(moduleId, settings.getGlobalUserId(), snapshot, include, joinedTitleIds, caching);
        // The third argument is always true here, while the other fetch calls pass the caller's
        // force or catch-up flag.
        fetcher.fetch(call, type, true, false, false, new CachingFetcher.ResponseListener<List<ModuleResponseTitles>>() {
            @Override
            public void onSuccess(List<ModuleResponseTitles> moduleResponseTitles, Headers headers, String url) {
                // The response list is extended in place with the titles carried from the stores,
                // so they are saved again below and the callback gets one combined list.
                if (list != null) {
                    moduleResponseTitles.addAll(list);
                }
                // Every title, fetched or carried, is written to both stores.
                for (ModuleResponseTitles title : moduleResponseTitles) {
                    layoutCache.saveTitles(title);
                    moduleCache.saveTitles(title);
                }

                if (callback != null) {
                    callback.onSuccess(moduleResponseTitles);
                }
            }

            @Override
            public void onError(FenvaTixError error, String url) {
                // Unlike the other listeners, this one forwards the error without setting a
                // category.
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<List<ModuleResponseTitles>> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });

    }


    /**
     * Same pattern as fetchTitle: locale-first language list, MEDIACATALOG tagging on error,
     * handleError on failure.
     */
    public void fetchMovies(boolean force, String title, boolean includeRestrictions, String packages, final ResultCallback<MoviesResponse> callback) {
        Call<MoviesResponse> call = catalogApi.getMovies(title, settings.getGlobalUserId(), settings.getParentalControl2(),
                includeRestrictions, packages, languages.addLanguage(getLocale()).addArabic().addEnglish().addFrench().toLanguageString());
        fetcher.fetch(call, MoviesResponse.class, force, true, false, new CachingFetcher.ResponseListener<MoviesResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(MoviesResponse result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<MoviesResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }


    public void fetchTitles(String titleId, int page, String country, boolean includeCast, final ResultCallback<List<Title>> callback) {
        Call<List<Title>> defaultCall = catalogApi.getTitles(settings.getGlobalUserId(), titleId, settings.getParentalControl2(), country, includeCast);
        // A page of -1 selects the unpaged request; any other value, such as 2, goes to
        // getTitlesPage. The unpaged Call is built in both cases but is only sent when selected.
        Call<List<Title>> pagedCall = page != -1 ? catalogApi.getTitlesPage(settings.getGlobalUserId(), titleId, page, settings.getParentalControl2(), country, includeCast) : defaultCall;
        Type type = new TypeToken<List<Title>>() {
        }.getType();
        // The third argument is fixed to false, because this method takes no force flag.
        fetcher.fetch(pagedCall, type, false, true, true, new CachingFetcher.ResponseListener<List<Title>>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(List<Title> result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<List<Title>> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });

    }


    /**
     * Differs from fetchEpisodeList only in calling getSeasonEpisodes, which also takes include,
     * instead of getEpisodes.
     */
    public void fetchEpisodes(boolean force, String titleId, String seasonId, String include, boolean includeRestrictions, String packages, final ResultCallback<EpisodeResponse> callback) {
        Call<EpisodeResponse> call = catalogApi.getSeasonEpisodes(titleId, seasonId, include, settings.getGlobalUserId(), settings.getParentalControl2(),
                includeRestrictions, languages.addLanguage(getLocale()).addArabic().addEnglish().addFrench().toLanguageString(), packages);
        fetcher.fetch(call, EpisodeResponse.class, force, true, false, new CachingFetcher.ResponseListener<EpisodeResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(EpisodeResponse result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<EpisodeResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }


    public void fetchEpisodeList(boolean force, String titleId, String seasonId, boolean includeRestrictions, String packages, final ResultCallback<EpisodeResponse> callback) {
        Call<EpisodeResponse> call = catalogApi.getEpisodes(titleId, seasonId, settings.getGlobalUserId(), settings.getParentalControl2(),
                includeRestrictions, languages.addLanguage(getLocale()).addArabic().addEnglish().addFrench().toLanguageString(), packages);
        fetcher.fetch(call, EpisodeResponse.class, force, true, false, new CachingFetcher.ResponseListener<EpisodeResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(EpisodeResponse result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<EpisodeResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }


    public void fetchSeasons(boolean force, String titleId, boolean includeRestrictions, String packages, final ResultCallback<SeasonResponse> callback) {
        Call<SeasonResponse> call = catalogApi.getSeasons(titleId, settings.getGlobalUserId(), settings.getParentalControl2(),
                includeRestrictions, languages.addLanguage(getLocale()).addArabic().addEnglish().addFrench().toLanguageString(), packages);
        fetcher.fetch(call, SeasonResponse.class, force, true, false, new CachingFetcher.ResponseListener<SeasonResponse>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(SeasonResponse result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<SeasonResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }

    /**
     * Look up tags in the memory cache, then in the file cache
     */
    public List<Tag> getCachedTags(String country, String tagTypes) {
        // Uses the same language rules as fetchTags, because both caches are read here by the
        // request URL, and that URL contains langs. An empty locale gives en, locale fr gives
        // fr,en, and locale en gives en.
        String langs = "en";
        if (StringUtils.isEmpty(getLocale())) {
            langs = "en";
        } else if (!"en".contains(getLocale())) {
            langs = langs.replace(getLocale() + ",", "").replace(", " + getLocale(), "");
            langs = getLocale() + "," + langs;
        } else {
            langs = getLocale();
        }
        // The Call is created only so its URL can be read; it is never executed.
        String url = catalogApi.getTags(settings.getGlobalUserId(), country, tagTypes, langs).request().url().toString();
        Type model = new TypeToken<ArrayList<Tag>>() {
        }.getType();
        // The memory cache is tried first; if it returns null, the file cache's result is returned
        // as it stands, and no network request is made.
        List<Tag> result = (List<Tag>) fetcher.getMemoryCache().read(url, model);
        if (result != null) {
            return result;
        }
        result = (List<Tag>) fetcher.getFileCache().read(url, model);
        return result;
    }

    public void fetchTags(final boolean force, String country, String tagTypes, final ResultCallback<List<Tag>> callback) {
        // These language rules must stay identical to getCachedTags, which looks up this request's
        // URL in the caches.
        String langs = "en";
        if (StringUtils.isEmpty(getLocale())) {
            langs = "en";
        } else if (!"en".contains(getLocale())) {
            langs = langs.replace(getLocale() + ",", "").replace(", " + getLocale(), "");
            langs = getLocale() + "," + langs;
        } else {
            langs = getLocale();
        }
        Call<List<Tag>> call = catalogApi.getTags(settings.getGlobalUserId(), country, tagTypes, langs);
        Type type = new TypeToken<List<Tag>>() {
        }.getType();
        fetcher.fetch(call, type, force, true, true, new CachingFetcher.ResponseListener<List<Tag>>() {
            @Override
            public void onError(FenvaTixError error, String url) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIACATALOG;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(List<Tag> result, Headers headers, String url) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call<List<Tag>> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }

}
