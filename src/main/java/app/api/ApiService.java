/*
 * Declares the backend endpoints as a Retrofit interface that ApiClient instantiates. Paths have
 * no leading slash, so each resolves under the base URL, including its version segment. Each
 * method returns an unexecuted Call, which the caller must execute or enqueue. Bodies are parsed
 * by ApiClient's Gson converter, which applies the subtype adapters for modules and layout titles.
 * Retrofit omits @Query and @Header arguments passed as null, whereas a null @Path argument makes
 * the request fail to build.
 */
package app.api;

import com.fenvatix.sdk.managers.concurrency.ConcurrencyCheck;
import com.fenvatix.sdk.model.meadiaservice.search.SearchResponse;
import com.fenvatix.sdk.model.peg.epg.ChannelFiltersResponse;
import com.fenvatix.sdk.model.peg.epg.EPGResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.module.ModuleCatalogResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The feeds argument fills the pageName path segment; the other five strings go out as query
     * parameters, and any of them left null is dropped from the URL rather than sent empty.
     */
    @GET("layout/{pageName}/{userId}")
    Call<LayoutResponse> getLayout(
            @Path("pageName") String feeds,
            @Path("userId") String userId,
            @Query("parentalControl") String parentalControl,
            @Query("platform") String platform,
            @Query("origin") String origin,
            @Query("lang") String language,
            @Query("version") String version);

    /*
     Get a module catalog for a specific page by id
     */
    @GET("feeds/{pageName}/{userId}")
    Call<ModuleCatalogResponse> getCatalogByModuleId(
            @Path("pageName") String feeds,
            @Path("userId") String userId,
            @Query("origin") String origin,
            @Query("lang") String language,
            @Query("parentalControl") String parentalControl,
            @Query("modules") long moduleId,
            @Query("filter") String filterId,
            @Query("page") int page,
            @Query("limit") int limit,
            @Header("x-query") String xQuery,
        @Header("x-token") String xToken);

    /**
     * Asks for the events of the given channels between ts_start and ts_end. The long and int
     * arguments are primitives, so they are always sent, even when zero. The country header is
     * skipped when null.
     */
    @GET("epg/channel/events")
    Call<EPGResponse> getEPGEvents(
            @Query("channels") String channels,
            @Query("ts_start") long tsStart,
            @Query("ts_end") long tsEnd,
            @Query("lang") String lang,
            @Query("pg") String parentalControl,
            @Query("page") int page,
            @Query("limit") int limit,
            @Header("x-geo-country") String xGeoCountry);

    /**
     * Returns the same response type as getEPGEvents, but a single when value takes the place of
     * the start and end pair.
     */
    @GET("epg/channel/events/airing")
    Call<EPGResponse> getAiringEPGEvents(
            @Query("channels") String channels,
            @Query("when") long when,
            @Query("lang") String lang,
            @Query("pg") String parentalControl,
            @Query("page") int page,
            @Query("limit") int limit,
            @Header("x-geo-country") String xGeoCountry);

    /*
    * GET /modules/{pageName}/{userId}
       Header x-query: string;
       Header x-token: string;
    * */
    @GET("modules/{pageName}/{userId}")
    Call<List<ModuleResponseTitles>> getModules(
            @Path("pageName") String filterId,
            @Header("x-query") String version,
            @Header("x-token") String countryCode,
            @Path("userId") String userId,
            @Query("origin") String origin,
            @Query("modules") String modules,
            @Query("version") String appVersion
    );

    /*
       GET /concurrency/check/{userId}
       Header x-session-id: string;
       Header Authorization: string;
       Path userId: string
    */
    @GET("concurrency/check/{userId}")
    Call<ConcurrencyCheck> checkConcurrency(
            @Header("Authorization") String token,
            @Path("userId") String userId,
            @Header("x-session-id") String sessionId
    );

    /**
     * The three max counts are primitives and always present in the URL, so a zero goes out as 0
     * and is never left out.
     */
    @GET("search")
    Call<SearchResponse> search(
            @Query("query") String query,
            @Query("maxResults") int maxResults,
            @Query("maxDidUMean") int maxDidUMean,
            @Query("maxKeywords") int maxKeywords,
            @Query("parentalControl") String parentalControl,
            @Query("lang") String language,
            @Query("userId") String userId,
            @Query("origin") String origin,
            @Query("version") String version
    );

    /**
     * Uses the same URL as getRecommendationsForTitle plus a results parameter filled from limit;
     * trailer is sent as true or false.
     */
    @GET("recommendations")
    Call<List<Title>> getNRecommendationsForTitle(@Query("titleId") String titleId,
                                                  @Query("trailer") boolean trailer,
                                                  @Query("results") int limit,
                                                  @Query("parentalControl") String parentalControl,
                                                  @Query("version") String version,
                                                  @Query("userId") String userId);

    /**
     * Sends no results parameter, so this call requests no particular count.
     */
    @GET("recommendations")
    Call<List<Title>> getRecommendationsForTitle(@Query("titleId") String titleId,
                                                 @Query("trailer") boolean trailer,
                                                 @Query("parentalControl") String parentalControl,
                                                 @Query("version") String version,
                                                 @Query("userId") String userId);

    /**
     * Sends the user's questionnaire selection.
     *
     * @param token        The auth token.
     * @param userId       The user id.
     * @param platform     The platform.
     * @param origin       The origin.
     * @param questionsIds The selected question ids.
     */
    @PUT("user/like/{userId}")
    Call<ResponseBody> sendUserQuestionnaireSelection(
            @Header("Authorization") String token,
            @Path("userId") String userId,
            @Query("platform") String platform,
            @Query("origin") String origin,
            @Body List<String> questionsIds);

    /**
     * Takes no arguments; only the headers added by ApiClient's interceptors go with the request.
     */
    @GET("epg/channel/config")
    Call<ChannelFiltersResponse> getEPGChannelFilters();


}
