/*
 * Declares the catalog's HTTP calls for Retrofit, which builds each request from the annotations,
 * with paths relative to the client's base URL. Every method returns an unstarted Call, which the
 * caller runs synchronously with execute or asynchronously with enqueue. Each call can be run only
 * once. Several methods share one path and differ only in the response type they read or in one
 * extra query parameter. In Retrofit, a null String argument drops its query parameter from the
 * URL, while int, long and boolean arguments are always sent.
 */
package app.catalog.api;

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
import com.fenvatix.sdk.model.peg.mediacatalog.module.ModuleCatalogResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The PEG media catalog that app.catalog.CatalogService reads: titles, layouts and their modules,
 * feeds, movies, series with their seasons and episodes, tags and search. The paths are those of
 * PegApiService's media catalog.
 */
public interface CatalogApi {

    /**
     * Same path as getEpisode, but read as a TitleResponse and with an extra include parameter.
     * The region argument goes out as "country" and asset as "mediaAssetTypes"; extendInfo is
     * written as "true" or "false".
     */
    @GET("mediaCatalog/titles/{titleId}")
    Call<TitleResponse> getTitle(@Path("titleId") String titleId, @Query("userId") String userId,
                                 @Query("parentalControl") String parentalControl, @Query("extendInfo") boolean extendInfo,
                                 @Query("lang") String lang, @Query("include") String include,
                                 @Query("country") String region, @Query("mediaAssetTypes") String asset);

    /**
     * A page's layout (its modules, without their titles); CatalogService passes the page's name
     * first, then the form factor, platform, language and the stream profiles the titles are asked
     * in.
     */
    @GET("mediaCatalog/layout/{page-name}")
    Call<LayoutResponse> getLayout(@Path("page-name") String page, @Query("userId") String userId,
                                   @Query("parentalControl") String parentalControl, @Query("formFactor") String formFactor,
                                   @Query("platform") String platform, @Query("lang") String lang,
                                   @Query("mediaAssetTypes") String mediaAssetTypes, @Query("module") String module);

    /**
     * offset, limit and results are primitives, so all three are always in the query, zero
     * included. The search text goes under "byQuery", and Retrofit URL-encodes it.
     */
    @GET("mediaCatalog/search")
    Call<SearchResponse> search(@Query("byQuery") String keyword, @Query("offset") int offset, @Query("limit") int limit,
                                @Query("results") int numberOfResults, @Query("parentalControl") String parentalControl,
                                @Query("zone") String zone, @Query("userId") String userId,
                                @Query("storefront") String storefront, @Query("caching") String caching);

    /**
     * One page of a module's titles; the user goes in a header, since a path parameter follows.
     */
    @GET("mediaCatalog/modules/{moduleId}")
    Call<ModuleCatalogResponse> getModuleCatalog(@Header("User-Id") String userId, @Path("moduleId") String moduleId,
                                                 @Query("include") String include, @Query("parentalControl") String parentalControl,
                                                 @Query("country") String region, @Query("begin") long begin,
                                                 @Query("shortCode") String shortCode, @Query("limit") int limit,
                                                 @Query("offset") int offset, @Query("lang") String lang,
                                                 @Query("caching") String caching);

    /**
     * Reads the same titles endpoint as getTitle, but into an EpisodeResponse and without the
     * include parameter.
     */
    @GET("mediaCatalog/titles/{titleId}")
    Call<EpisodeResponse> getEpisode(@Path("titleId") String titleId, @Query("userId") String userId,
                                     @Query("parentalControl") String parentalControl, @Query("extendInfo") boolean extendInfo,
                                     @Query("lang") String lang, @Query("country") String region,
                                     @Query("mediaAssetTypes") String asset);

    /**
     * The only call with no path segment of its own; the feed's URL is passed as a query value, so
     * Retrofit encodes it.
     */
    @GET("mediaCatalog/feeds")
    Call<FeedsResponse> getFeeds(@Query("userId") String userId, @Query("country") String country,
                                 @Query("parentalControl") String parentalControl, @Query("extendInfo") boolean extendInfo,
                                 @Query("feedUrl") String feedUrl);

    /**
     * The titles of the modules (by id) of a page's layout.
     */
    @GET("mediaCatalog/layout/{page-name}/modules")
    Call<List<ModuleResponseTitles>> getModuleTitles(@Path("page-name") String page, @Query("userId") String userId,
                                                     @Query("snapshot") LayoutSnapshot snapshot, @Query("platform") String platform,
                                                     @Query("ids") String moduleIds, @Query("lang") String lang);

    /**
     * Unlike getTitle, this sends no country; the asset types go in the packages argument under
     * "mediaAssetTypes".
     */
    @GET("mediaCatalog/titles/movies/{movieId}")
    Call<MoviesResponse> getMovies(@Path("movieId") String movieId, @Query("userId") String userId,
                                   @Query("parentalControl") String parentalControl, @Query("extendInfo") boolean extendInfo,
                                   @Query("mediaAssetTypes") String packages, @Query("lang") String lang);

    /**
     * Returns a bare list of titles rather than a response wrapper; includeCast is always sent.
     */
    @GET("mediaCatalog/titles")
    Call<List<Title>> getTitles(@Query("userId") String userId, @Query("titleId") String titleId,
                                @Query("parentalControl") String parentalControl, @Query("country") String country,
                                @Query("includeCast") boolean includeCast);

    /**
     * Same as getTitles plus the int "page" parameter, which is always sent.
     */
    @GET("mediaCatalog/titles")
    Call<List<Title>> getTitlesPage(@Query("userId") String userId, @Query("titleId") String titleId, @Query("page") int page,
                                    @Query("parentalControl") String parentalControl, @Query("country") String country,
                                    @Query("includeCast") boolean includeCast);

    /**
     * Same path as getEpisodes; this one adds an include parameter and takes it before userId, so
     * the argument order differs.
     */
    @GET("mediaCatalog/titles/series/{serieId}/seasons/{seasonId}/episodes")
    Call<EpisodeResponse> getSeasonEpisodes(@Path("serieId") String serieId, @Path("seasonId") String seasonId,
                                            @Query("include") String include, @Query("userId") String userId,
                                            @Query("parentalControl") String parentalControl, @Query("extendInfo") boolean extendInfo,
                                            @Query("lang") String lang, @Query("mediaAssetTypes") String packages);

    /**
     * Series and season ids both fill path segments and are required; the rest are query
     * parameters.
     */
    @GET("mediaCatalog/titles/series/{serieId}/seasons/{seasonId}/episodes")
    Call<EpisodeResponse> getEpisodes(@Path("serieId") String serieId, @Path("seasonId") String seasonId,
                                      @Query("userId") String userId, @Query("parentalControl") String parentalControl,
                                      @Query("extendInfo") boolean extendInfo, @Query("lang") String lang,
                                      @Query("mediaAssetTypes") String packages);

    /**
     * Lists a series' seasons; same query set as getMovies under the series path.
     */
    @GET("mediaCatalog/titles/series/{serieId}/seasons")
    Call<SeasonResponse> getSeasons(@Path("serieId") String serieId, @Query("userId") String userId,
                                    @Query("parentalControl") String parentalControl, @Query("extendInfo") boolean extendInfo,
                                    @Query("lang") String lang, @Query("mediaAssetTypes") String packages);

    /**
     * The user id goes under "globalUserId" here rather than "userId". The tag types go under
     * "byScheme" and the custom value under "byCustomValue".
     */
    @GET("mediaCatalog/tags")
    Call<List<Tag>> getTags(@Query("globalUserId") String userId, @Query("byCustomValue") String customValue,
                            @Query("byScheme") String tagTypes, @Query("lang") String lang);
}
