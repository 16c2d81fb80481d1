/*
 * Declares the REST endpoints the SDK calls, as a Retrofit service interface. Retrofit builds the
 * implementation at run time, and each method describes one HTTP request: the verb and relative
 * path come from its annotation, and each argument goes into a header, a path segment, a query
 * parameter or a body converted to JSON. Nothing is sent until the returned Call is executed
 * synchronously or enqueued, and each Call runs only once unless it is cloned. Authenticated calls
 * take the Authorization value as an argument every time, so the interface holds no token or other
 * state. The endpoints cover media lists and heartbeats, catalog browsing and search, accounts,
 * devices, billing, add-ons, payments, and several sign-up, verification and voucher flows.
 */
package com.fenvatix.sdk.rest.peg;

import com.google.gson.JsonObject;
import com.fenvatix.sdk.model.config.lannotix.LannotixConfiguration;
import com.fenvatix.sdk.model.config.lannotix.LannotixPreAuth;
import com.fenvatix.sdk.model.config.lannotix.LannotixPreAuthResponse;
import com.fenvatix.sdk.model.peg.ConditionalBlocking;
import com.fenvatix.sdk.model.peg.Device;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.Login;
import com.fenvatix.sdk.model.peg.PaymentMethodResponse;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.PromoVoucherEligRes;
import com.fenvatix.sdk.model.peg.PromoVoucherPromotionShownReq;
import com.fenvatix.sdk.model.peg.PromoVoucherValRes;
import com.fenvatix.sdk.model.peg.Register;
import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.ResetPassword;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserPreference;
import com.fenvatix.sdk.model.peg.VoucherProvisionReq;
import com.fenvatix.sdk.model.peg.VualtoToken;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitleResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.EpisodeResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.FeedsResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.MoviesResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.SeasonResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.SeriesResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.Tag;
import com.fenvatix.sdk.model.peg.mediacatalog.TitleResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutResponse;
import com.fenvatix.sdk.model.peg.payments.PaymentHistory;
import com.fenvatix.sdk.model.peg.twist.TwistRegister;
import com.fenvatix.sdk.model.peg.twist.TwistResetPassword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit resolves each relative path against the base URL it was built with. A null Header or
 * Query argument leaves that header or parameter out of the request. A null Path argument makes
 * Retrofit throw IllegalArgumentException while it builds the request. Primitive int and boolean
 * arguments can't be null, so they are always sent, for example page=0 or extendInfo=false.
 */
public interface PegApiService {

    /*****************************   LISTS ***************************************/
    @GET("users/{user_id}/media/lists")
    Call<MediaListResponse> getMediaListsByUserId(@Header("Authorization") String authToken,
                                                  @Path("user_id") String userId,
                                                  @Query("scope") String scope,
                                                  @Query("fields") String fields,
                                                  @Query("mediaAssetTypes") String mediaAssetTypes,
                                                  @Query("page") int page,
                                                  @Query("pageSize") int pageSize);

    /**
     * Fetches one list, with listId as its own path segment. The scope, fields, type filter and
     * paging parameters work as in the list-all call above, and null string values are left out.
     */
    @GET("users/{user_id}/media/lists/{listId}")
    Call<MediaListResponse> getMediaListById(@Header("Authorization") String authToken,
                                             @Path("user_id") String userId,
                                             @Path("listId") String listId,
                                             @Query("scope") String scope,
                                             @Query("fields") String fields,
                                             @Query("mediaAssetTypes") String mediaAssetTypes,
                                             @Query("page") int page,
                                             @Query("pageSize") int pageSize);

    /**
     * Uses the same endpoint as getMediaListsByUserId and adds a listName filter. Passing null for
     * listName builds exactly the request that method sends.
     */
    @GET("users/{user_id}/media/lists")
    Call<MediaListResponse> getMediaListByName(@Header("Authorization") String authToken,
                                               @Path("user_id") String userId,
                                               @Query("listName") String listName,
                                               @Query("scope") String scope,
                                               @Query("fields") String fields,
                                               @Query("mediaAssetTypes") String mediaAssetTypes,
                                               @Query("page") int page,
                                               @Query("pageSize") int pageSize);

    /**
     * The listName and seriesDetailLevel pairs are fixed in the path string, and Retrofit appends
     * the argument parameters after them. For page 1 and size 20 the query becomes
     * listName=historylist&seriesDetailLevel=series, then any non-null scope, fields and
     * mediaAssetTypes, then page=1&pageSize=20.
     */
    @GET("users/{user_id}/media/lists?listName=historylist&seriesDetailLevel=series")
    Call<MediaListResponse> getHistoryListWithSeriesDetailLevel(@Header("Authorization") String authToken,
                                                                 @Path("user_id") String userId,
                                                                 @Query("scope") String scope,
                                                                 @Query("fields") String fields,
                                                                 @Query("mediaAssetTypes") String mediaAssetTypes,
                                                                 @Query("page") int page,
                                                                 @Query("pageSize") int pageSize);

    /**
     * Filters the user's lists by titleId on the shared lists endpoint. A null titleId drops the
     * filter, which leaves the same request as getMediaListsByUserId.
     */
    @GET("users/{user_id}/media/lists")
    Call<MediaListResponse> getMediaListWithTitles(@Header("Authorization") String authToken,
                                                   @Path("user_id") String userId,
                                                   @Query("titleId") String titleId,
                                                   @Query("scope") String scope,
                                                   @Query("fields") String fields,
                                                   @Query("mediaAssetTypes") String mediaAssetTypes,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int pageSize);

    /**
     * The path fixes listName=historylist, and titleId and seasonNumber are added as query
     * parameters. seasonNumber is a String, so null leaves it out instead of sending a number.
     */
    @GET("users/{user_id}/media/lists?listName=historylist")
    Call<MediaListResponse> getSeriesWatchHistoryBySeasonNumber(@Header("Authorization") String authToken,
                                                                 @Path("user_id") String userId,
                                                                 @Query("titleId") String titleId,
                                                                 @Query("seasonNumber") String seasonNumber,
                                                                 @Query("scope") String scope,
                                                                 @Query("fields") String fields,
                                                                 @Query("mediaAssetTypes") String mediaAssetTypes,
                                                                 @Query("page") int page,
                                                                 @Query("pageSize") int pageSize);

    /**
     * The path fixes listName=watchlist and maxSeriesEpisodes=1. This asks for what
     * getWatchlistMaxEpisodes asks for with "watchlist" and 1, plus an optional titleId filter.
     */
    @GET("users/{user_id}/media/lists?listName=watchlist&maxSeriesEpisodes=1")
    Call<MediaListResponse> getLastEpisodeWatchedFromSeries(@Header("Authorization") String authToken,
                                                            @Path("user_id") String userId,
                                                            @Query("titleId") String titleId,
                                                            @Query("scope") String scope,
                                                            @Query("fields") String fields,
                                                            @Query("mediaAssetTypes") String mediaAssetTypes,
                                                            @Query("page") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * maxSeriesEpisodes is a primitive int, so it is always sent, even 0, while a null listName is
     * simply omitted.
     */
    @GET("users/{user_id}/media/lists")
    Call<MediaListResponse> getWatchlistMaxEpisodes(@Header("Authorization") String authToken,
                                                    @Path("user_id") String userId,
                                                    @Query("listName") String listName,
                                                    @Query("scope") String scope,
                                                    @Query("fields") String fields,
                                                    @Query("maxSeriesEpisodes") int maxSeriesEpisodes,
                                                    @Query("mediaAssetTypes") String mediaAssetTypes,
                                                    @Query("page") int page,
                                                    @Query("pageSize") int pageSize);

    /**
     * Posts the item as the JSON body and parses the server's copy of the item from the response.
     * Retrofit treats a Content-Type header argument as the media type of the body, so contentType
     * has to parse as a media type or building the request fails.
     */
    @POST("users/{user_id}/media/lists/titles")
    Call<MediaList.Item> addItemToMyStarzList(@Header("Authorization") String authToken,
                                              @Header("Content-Type") String contentType,
                                              @Path("user_id") String userId,
                                              @Body MediaList.Item item);

    /**
     * Removes one title from the list named by listId, and x-list-type says which kind of list it
     * is. The response type is Void, so the body is always null and only the status code tells
     * success.
     */
    @DELETE("users/{user_id}/media/lists/{listId}/titles/{media_id}")
    Call<Void> deleteItemFromList(@Header("Authorization") String authToken,
                                  @Header("Content-Type") String contentType,
                                  @Header("x-list-type") String listType,
                                  @Path("user_id") String userId,
                                  @Path("listId") String listId,
                                  @Path("media_id") String mediaId);

    /**
     * Works like deleteItemFromList but without the media id segment, so one request targets every
     * title in the list. As there is no body, the Content-Type argument is sent as a plain header.
     */
    @DELETE("users/{user_id}/media/lists/{listId}/titles")
    Call<Void> deleteAllItemsFromList(@Header("Authorization") String authToken,
                                      @Header("Content-Type") String contentType,
                                      @Header("x-list-type") String listType,
                                      @Path("user_id") String userId,
                                      @Path("listId") String listId);

    /**
     * isLive is a boxed Boolean, so null leaves the parameter out, while true or false is sent as
     * isLive=true or isLive=false. The heartbeat object is serialized as the body, and the
     * response is parsed back into a heartbeat.
     */
    @POST("users/{user_id}/media/events/heartbeat")
    Call<MediaList.Item.Heartbeat> sendHeartbeat(@Header("Authorization") String authToken,
                                                 @Header("Content-Type") String contentType,
                                                 @Path("user_id") String userId,
                                                 @Query("isLive") Boolean isLive,
                                                 @Body MediaList.Item.Heartbeat heartbeat);

    /*****************************   FEEDS ***************************************/
    @GET("mediaCatalog/feeds")
    Call<FeedsResponse> getFeeds(@Query("userId") String userId,
                                 @Query("byTags") String byTags,
                                 @Query("parentalControl") String parentalControl,
                                 @Query("extendInfo") boolean extendInfo,
                                 @Query("feedUrl") String feedsUrl);

    /*****************************   LAYOUT ***************************************/
    // moduleUrl is inserted into the path as-is, without encoding
    @GET("mediaCatalog/layout/{page-name}{module-url}")
    Call<LayoutResponse> getLayout(@Path("page-name") String pageName,
                                   @Path(value = "module-url", encoded = true) String moduleUrl,
                                   @Query("userId") String userId);

    /**
     * Overload of getLayout that names only the page. The variant above appends a raw module path,
     * while this one adds language, platform, parental control and asset-type filters as query
     * parameters, each omitted when null. With pageName "home" the path is
     * mediaCatalog/layout/home.
     */
    @GET("mediaCatalog/layout/{page-name}")
    Call<LayoutResponse> getLayout(@Path("page-name") String pageName,
                                   @Query("userId") String userId,
                                   @Query("lang") String lang,
                                   @Query("platform") String platform,
                                   @Query("parentalControl") String parentalControl,
                                   @Query("mediaAssetTypes") String mediaAssetTypes);

    /*****************************  TAGS ***************************************/

    @GET("mediaCatalog/tags")
    Call<List<Tag>> getTags(@Query("globalUserId") String userId,
                            @Query("byCustomValue") String byCustomValue,
                            @Query("byScheme") String byScheme,
                            @Query("lang") String lang);

    /**
     * The tag id is a path segment, but the response is still parsed as a list of tags, as in
     * getTags. The user id goes out under the name globalUserId.
     */
    @GET("mediaCatalog/tags/{tagId}")
    Call<List<Tag>> getTagById(@Path("tagId") String tagId,
                               @Query("globalUserId") String userId);

    /*****************************   MOVIES ***************************************/

    @GET("mediaCatalog/titles/movies")
    Call<MoviesResponse> getMovies(@Query("userId") String userId,
                                   @Query("byPersonName") String byPersonName,
                                   @Query("byQuery") String byQuery,
                                   @Query("byTags") String byTags,
                                   @Query("byTitleName") String byTitleName,
                                   @Query("parentalControl") String parentalControl,
                                   @Query("extendInfo") boolean extendInfo,
                                   @Query("lang") String lang,
                                   @Query("random") boolean random);

    /**
     * Looks up one movie and reuses the MoviesResponse wrapper from the movie search, so callers
     * read the movie out of that wrapper. extendInfo is primitive and always sent.
     */
    @GET("mediaCatalog/titles/movies/{movieId}")
    Call<MoviesResponse> getMovieById(@Path("movieId") String movieId,
                                      @Query("userId") String userId,
                                      @Query("parentalControl") String parentalControl,
                                      @Query("extendInfo") boolean extendInfo,
                                      @Query("lang") String lang);

    /*****************************   SERIES ***************************************/
    @GET("mediaCatalog/titles/series")
    Call<SeriesResponse> getSeries(@Query("userId") String userId,
                                   @Query("byPersonName") String byPersonName,
                                   @Query("byQuery") String byQuery,
                                   @Query("byTags") String byTags,
                                   @Query("byTitleName") String byTitleName,
                                   @Query("parentalControl") String parentalControl,
                                   @Query("extendInfo") boolean extendInfo,
                                   @Query("lang") String lang,
                                   @Query("random") boolean random,
                                   @Query("mediaAssetTypes") String mediaAssetTypes);

    /**
     * Looks up one series and reuses SeriesResponse. Its query parameters are those of getSeries
     * without the search filters and random.
     */
    @GET("mediaCatalog/titles/series/{serieId}")
    Call<SeriesResponse> getSerieById(@Path("serieId") String serieId,
                                      @Query("userId") String userId,
                                      @Query("parentalControl") String parentalControl,
                                      @Query("extendInfo") boolean extendInfo,
                                      @Query("lang") String lang,
                                      @Query("mediaAssetTypes") String mediaAssetTypes);


    /**
     * Lists the seasons of a series. A null serieId fails when the request is built, and every
     * other filter except extendInfo is dropped when null.
     */
    @GET("mediaCatalog/titles/series/{serieId}/seasons")
    Call<SeasonResponse> getSerieSeasons(@Path("serieId") String serieId,
                                         @Query("userId") String userId,
                                         @Query("parentalControl") String parentalControl,
                                         @Query("extendInfo") boolean extendInfo,
                                         @Query("lang") String lang,
                                         @Query("mediaAssetTypes") String mediaAssetTypes);


    /**
     * Unlike the series calls around it, this one sends the user id as globalUserId rather than
     * userId.
     */
    @GET("mediaCatalog/titles/series/{serieId}/seasons/{seasonId}")
    Call<SeasonResponse> getSerieSeasonById(@Path("serieId") String serieId,
                                            @Path("seasonId") String seasonId,
                                            @Query("globalUserId") String userId,
                                            @Query("parentalControl") String parentalControl,
                                            @Query("extendInfo") boolean extendInfo,
                                            @Query("lang") String lang,
                                            @Query("mediaAssetTypes") String mediaAssetTypes);


    /**
     * Episodes of one season are addressed by both the series id and the season id in the path, so
     * both must be non-null.
     */
    @GET("mediaCatalog/titles/series/{serieId}/seasons/{seasonId}/episodes")
    Call<EpisodeResponse> getSerieSeasonEpisodes(@Path("serieId") String serieId,
                                                 @Path("seasonId") String seasonId,
                                                 @Query("userId") String userId,
                                                 @Query("parentalControl") String parentalControl,
                                                 @Query("extendInfo") boolean extendInfo,
                                                 @Query("lang") String lang,
                                                 @Query("mediaAssetTypes") String mediaAssetTypes);


    /**
     * A single episode is reached through its series and season path, so all three ids are needed.
     * A null in any of them fails while the request is built.
     */
    @GET("mediaCatalog/titles/series/{serieId}/seasons/{seasonId}/episodes/{episodeId}")
    Call<EpisodeResponse> getSerieSeasonEpisodeById(@Path("serieId") String serieId,
                                                    @Path("seasonId") String seasonId,
                                                    @Path("episodeId") String episodeId,
                                                    @Query("userId") String userId,
                                                    @Query("parentalControl") String parentalControl,
                                                    @Query("extendInfo") boolean extendInfo,
                                                    @Query("lang") String lang,
                                                    @Query("mediaAssetTypes") String mediaAssetTypes);

    /**
     * Lists episodes across a whole series with no season segment. Unlike the per-season calls, it
     * takes no lang parameter.
     */
    @GET("mediaCatalog/titles/series/{serieId}/episodes")
    Call<EpisodeResponse> getSerieEpisodes(@Path("serieId") String serieId,
                                           @Query("userId") String userId,
                                           @Query("parentalControl") String parentalControl,
                                           @Query("extendInfo") boolean extendInfo,
                                           @Query("mediaAssetTypes") String mediaAssetTypes);

    /**
     * The path already carries a fixed fields list, and the fields argument is appended after it.
     * Null sends only the fixed list, and a non-null value adds a second fields parameter. Season
     * and episode numbers go into the path as strings, for example seasons/2/episodes/5.
     */
    @GET("mediaCatalog/titles/series/{seriesId}/seasons/{seasonNumber}/episodes/{episodeNumber}?fields=id,title,description,nextEpisodeLink")
    Call<EpisodeResponse> getNextEpisodeLinkToPlay(@Header("Authorization") String authToken,
                                                   @Path("seriesId") String seriedId,
                                                   @Path("seasonNumber") String seasonNumber,
                                                   @Path("episodeNumber") String episodeNumber,
                                                   @Query("fields") String fields);


    /*****************************   TITLES ***************************************/

    @GET("mediaCatalog/titles/{titleId}")
    Call<TitleResponse> getTitleById(@Path("titleId") String titleId,
                                     @Query("parentalControl") String parentalControl,
                                     @Query("extendInfo") boolean extendInfo,
                                     @Query("lang") String lang,
                                     @Query("mediaAssetTypes") String mediaAssetTypes,
                                     @Query("byMediaAvailabilityTags") String mediaAvailability,
                                     @Query("country") String country);

    /*****************************   EPISODES ***************************************/

    @GET("mediaCatalog/titles/{titleId}")
    Call<EpisodeResponse> getEpisodeById(@Path("titleId") String titleId,
                                         @Query("parentalControl") String parentalControl,
                                         @Query("extendInfo") boolean extendInfo,
                                         @Query("lang") String lang,
                                         @Query("mediaAssetTypes") String mediaAssetTypes,
                                         @Query("country") String country);


    /***************************** CATALOG - SEARCH ***************************************/
    @GET("mediaCatalog/titles")
    Call<BasicTitleResponse> getSearch(@Query(value = "byTags", encoded = true) String byTags,
                                       @Query("page") String page,
                                       @Query("pageSize") String pageSize,
                                       @Query("userId") String userId,
                                       @Query("parentalControl") String parentalControl,
                                       @Query("lang") String lang,
                                       @Query(value = "byQuery", encoded = true) String byQuery);

    /**
     * Searches titles of any kind with the same filter set as getSeries. Here byQuery and byTags
     * are percent-encoded by Retrofit. In getSearch those two are marked encoded=true, so the
     * caller must pass already-encoded text there, such as a%20b for "a b".
     */
    @GET("mediaCatalog/titles")
    Call<BasicTitleResponse> getTitles(@Query("userId") String userId,
                                       @Query("byPersonName") String byPersonName,
                                       @Query("byQuery") String byQuery,
                                       @Query("byTags") String byTags,
                                       @Query("byTitleName") String byTitleName,
                                       @Query("parentalControl") String parentalControl,
                                       @Query("extendInfo") boolean extendInfo,
                                       @Query("lang") String lang,
                                       @Query("random") boolean random,
                                       @Query("mediaAssetTypes") String mediaAssetTypes);


    /*****************************   GEOLOCATION ***************************************/
    @GET("geolocation/country")
    Call<Geolocation> getGeolocation();

    /*****************************   CONDITIONALBLOCKING ***************************************/
    @GET("conditionalBlocking/level")
    Call<ConditionalBlocking> getConditionalBlocking(@Query("globalUserId") String globalUserId);

    /*** auth ***/

    @POST("token")
    Call<Login> login(@Body HashMap<String, Object> body);

    /**
     * Sends the registration fields as a JSON object built from the map, with no Authorization
     * header. The map keys become the JSON field names unchanged.
     */
    @POST("users/profiles")
    Call<Register> register(@Body HashMap<String, Object> body);


    /*****************************   LANNOTIX ***************************************/
    @POST("payment-gateway/pre-auth")
    Call<LannotixPreAuthResponse> sendLannotixAuthInfo(@Body LannotixPreAuth lannotixPreAuth);

    /**
     * All three caller values go out as request headers, with the username in User-Id. Only
     * processorId goes into the path, and a null header value drops that header.
     */
    @GET("payment-gateway/processor/{processorId}")
    Call<LannotixConfiguration> getLannotixConfiguration(@Header("SPX-Authorization") String spxAuthorization,
                                                       @Header("Country") String country,
                                                       @Header("User-Id") String username,
                                                       @Path("processorId") String processorId);

    /**
     * The caller-built JsonObject is sent as the body. globalUserId goes in the query string and
     * the token in the Authorization header.
     */
    @POST("externalAuthorization/drmToken/vualto")
    Call<VualtoToken> getVualtoToken(@Header("Authorization") String authToken,
                                     @Query("globalUserId") String globalUserId,
                                     @Body JsonObject jsonObject);


    // BILLING
    @GET("userAccounts/{globalUserId}/billingAccounts")
    Call<BillingAccount> getBillingAccountsByUserId(@Header("Authorization") String authToken,
                                                    @Path("globalUserId") String globalUserId);

    /**
     * Reads the subscriptions path under the user's billing accounts and parses the response into
     * BillingAccount, the same type as the billing-accounts call.
     */
    @GET("userAccounts/{globalUserId}/billingAccounts/subscriptions")
    Call<BillingAccount> getSubscriptionsByUserId(@Header("Authorization") String authToken,
                                                  @Path("globalUserId") String globalUserId);

    /**
     * Reads one subscription, whose id is a path segment under the user's billing accounts.
     */
    @GET("userAccounts/{globalUserId}/billingAccounts/subscriptions/{subscriptionId}")
    Call<Subscription> getSubscriptionById(@Header("Authorization") String authToken,
                                           @Path("globalUserId") String globalUserId,
                                           @Path("subscriptionId") String subscriptionId);

    /**
     * Sends a POST to the same path that getSubscriptionById reads, with the changes in a map
     * body. The updated subscription is parsed from the response.
     */
    @POST("userAccounts/{globalUserId}/billingAccounts/subscriptions/{subscriptionId}")
    Call<Subscription> modifySubscriptionById(@Header("Authorization") String authToken,
                                              @Path("globalUserId") String globalUserId,
                                              @Path("subscriptionId") String subscriptionId,
                                              @Body HashMap<String, Object> body);

    /**
     * Sends a POST to the billing-accounts path that getBillingAccountsByUserId reads, with the
     * BillingAccount object serialized as the body.
     */
    @POST("userAccounts/{globalUserId}/billingAccounts")
    Call<BillingAccount> createBillingAccountByUserId(@Header("Authorization") String authToken,
                                                      @Path("globalUserId") String globalUserId,
                                                      @Body BillingAccount billingAccount);

    /**
     * to_date is a String query parameter, so null fetches without that bound. The value is passed
     * through in whatever format the caller gives.
     */
    @GET("users/{globalUserId}/payments")
    Call<PaymentHistory> getPaymentHistory(@Header("Authorization") String authToken,
                                           @Path("globalUserId") String globalUserId,
                                           @Query("to_date") String toDate);

    /**
     * Creates a device record from the map body. The Content-Type argument sets the media type of
     * the body.
     */
    @POST("users/{globalUserId}/devices")
    Call<Device> createUserDevice(@Header("Authorization") String authToken,
                                  @Header("Content-Type") String contentType,
                                  @Path("globalUserId") String globalUserId,
                                  @Body HashMap<String, Object> body);

    /**
     * Builds the same request as createUserDevice: a POST to the same path with the same header
     * and body types. Only the method name differs.
     */
    @POST("users/{globalUserId}/devices")
    Call<Device> updateUserDeviceInfo(@Header("Authorization") String authToken,
                                      @Header("Content-Type") String contentType,
                                      @Path("globalUserId") String globalUserId,
                                      @Body HashMap<String, Object> body);

    /**
     * Updates a device with no Authorization header and no user id in the path, so only the map
     * body identifies the device.
     */
    @POST("users/devices")
    Call<Device> updateGuestUserDeviceInfo(@Header("Content-Type") String contentType,
                                           @Body HashMap<String, Object> body);


    // USERS
    @GET("userAccounts/{globalUserId}")
    Call<User> getUserById(@Header("Authorization") String authToken,
                           @Path("globalUserId") String globalUserId);

    @PUT("userAccounts/{globalUserId}/emailValidation")
    Call<User> putUserEmailValidation(@Header("Authorization") String authToken,
                                      @Path("globalUserId") String globalUserId);

    /**
     * The code and its type are path segments, so the code becomes part of the URL.
     * smsTransactionId travels as a header and is dropped when null.
     */
    @PUT("userAccounts/{globalUserId}/validateVerificationCode/{type}/{code}")
    Call<User> putUserVerificationCode(@Header("Authorization") String authToken,
                                       @Header("smsTransactionId") String smsTransactionId,
                                       @Path("globalUserId") String globalUserId,
                                       @Path("type") String type,
                                       @Path("code") String code);

    /**
     * randomPassword is a primitive boolean, so it is always sent, for example
     * randomPassword=false. The account fields go in the map body.
     */
    @POST("userAccounts/{globalUserId}")
    Call<User> createUserById(@Header("Authorization") String authToken,
                              @Path("globalUserId") String globalUserId,
                              @Query("randomPassword") boolean randomPassword,
                              @Body HashMap<String, Object> body);

    /**
     * The path placeholder named type is filled from the argument named action. The
     * RequestVerification object is serialized as the body.
     */
    @POST("userAccounts/{globalUserId}/requestVerification/{type}")
    Call<RequestVerification> postRequestVerification(@Header("Authorization") String authToken,
                                                      @Path("globalUserId") String globalUserId,
                                                      @Path("type") String action,
                                                      @Body RequestVerification requestVerification);

    @POST("userAccounts/{globalUserId}/postalDelivery")
    Call<User> postPostalDelivary(@Header("Authorization") String authToken,
                                  @Path("globalUserId") String globalUserId);

    /**
     * General account update: the map entries become the JSON body of a PUT on the account path.
     */
    @PUT("userAccounts/{globalUserId}")
    Call<User> updateUserById(@Header("Authorization") String authToken,
                              @Path("globalUserId") String globalUserId,
                              @Body HashMap<String, Object> body);

    /**
     * Builds the same request as updateUserById: a PUT to the same path with an Object-valued map
     * body. Only the method name differs.
     */
    @PUT("userAccounts/{globalUserId}")
    Call<User> updateUserPhoneNumber(@Header("Authorization") String authToken,
                                     @Path("globalUserId") String globalUserId,
                                     @Body HashMap<String, Object> body);

    /**
     * userPassword goes out as a request header, and null leaves it out. The body is the same
     * kind of map as in updateUserById.
     */
    @PUT("userAccounts/{globalUserId}")
    Call<User> updateUserParentalControl(@Header("Authorization") String authToken,
                                         @Path("globalUserId") String globalUserId,
                                         @Header("userPassword") String userPassword,
                                         @Body HashMap<String, Object> body);


    /**
     * Unlike updateUserParentalControl, this PUT targets the users path instead of userAccounts
     * and sends no userPassword header.
     */
    @PUT("users/{globalUserId}")
    Call<User> updateParentalControlWithoutPassword(@Header("Authorization") String authToken,
                                                    @Path("globalUserId") String globalUserId,
                                                    @Body HashMap<String, Object> body);

    /**
     * Same PUT as updateUserById, but the body map is typed String to String, so every value is
     * serialized as a JSON string.
     */
    @PUT("userAccounts/{globalUserId}")
    Call<User> updateUserEmailById(@Header("Authorization") String authToken,
                                   @Path("globalUserId") String globalUserId,
                                   @Body HashMap<String, String> body);

    /**
     * Sends the new password in a String-valued map body to its own password/new sub-path.
     */
    @PUT("userAccounts/{globalUserId}/password/new")
    Call<User> updateUserPasswordById(@Header("Authorization") String authToken,
                                      @Path("globalUserId") String globalUserId,
                                      @Body HashMap<String, String> body);

    /**
     * Deletes the account at the path that getUserById reads, and parses the response as a User.
     */
    @DELETE("userAccounts/{globalUserId}")
    Call<User> deleteUserById(@Header("Authorization") String authToken,
                              @Path("globalUserId") String globalUserId);

    /**
     * Like register, this sends the map as the JSON body with no Authorization header and parses
     * the response into Register.
     */
    @POST("users/profiles/merge")
    Call<Register> linkSocial(@Body HashMap<String, Object> body);

    /**
     * Reads one device; both the user id and the device id are path segments and must be non-null.
     */
    @GET("users/{globalUserId}/devices/{deviceId}")
    Call<Device> getUserDeviceById(@Header("Authorization") String authToken,
                                   @Path("globalUserId") String globalUserId,
                                   @Path("deviceId") String deviceId);

    /**
     * Deletes the device at the same path that getUserDeviceById reads, and parses the response
     * into Device.
     */
    @DELETE("users/{globalUserId}/devices/{deviceId}")
    Call<Device> deleteUserDeviceById(@Header("Authorization") String authToken,
                                      @Path("globalUserId") String globalUserId,
                                      @Path("deviceId") String deviceId);

    @PUT("users/{globalUserId}/devices/{deviceId}")
    Call<Device> updateUserDeviceById(@Header("Authorization") String authToken,
                                      @Path("globalUserId") String globalUserId,
                                      @Path("deviceId") String deviceId);

    /**
     * Reads the devices collection of a user; its response is parsed into the User type.
     */
    @GET("users/{globalUserId}/devices")
    Call<User> getUserDevices(@Header("Authorization") String authToken,
                              @Path("globalUserId") String globalUserId);

    /**
     * Returns the raw ResponseBody with no conversion. The caller has to read and close it, or the
     * underlying connection is not released.
     */
    @POST("users/check")
    Call<ResponseBody> checkUserName(@Header("Authorization") String authToken,@Body HashMap<String, String> body);


    /**
     * Also returns a raw ResponseBody, which the caller must close after reading the status or
     * content.
     */
    @POST("users/password/check")
    Call<ResponseBody> checkUserPassword(@Header("Authorization") String authToken,
                                         @Body HashMap<String, String> body);

    /**
     * First step of password reset. It sends no Authorization header, and the map body carries all
     * the fields.
     */
    @POST("users/password/forgot")
    Call<ResetPassword> resetPassword(@Body HashMap<String, Object> body);

    /**
     * Later step of the reset flow on its own path. It also sends no Authorization header and
     * parses the response into ResetPassword.
     */
    @POST("users/password/new/confirm-validation")
    Call<ResetPassword> validateResetPassword(@Body HashMap<String, Object> body);

    //preferences
    @GET("users/{userId}/preferences")
    Call<UserPreference> getUserPreference(@Header("Authorization") String authToken,
                                           @Path("userId") String userId,
                                           @Query("fields") String fields);

    /**
     * A POST on the same preferences path that getUserPreference reads, with the map entries as
     * the JSON body.
     */
    @POST("users/{userId}/preferences")
    Call<UserPreference> setUserPreference(@Header("Authorization") String authToken,
                                           @Path("userId") String userId,
                                           @Body HashMap<String, Object> body);

    // ADDONS
    @GET("users/{userId}/subscription/addons")
    Call<ArrayList<AddonSubscription>> getUserAddons(@Header("Authorization") String authToken,
                                                     @Path("userId") String userId);

    /**
     * Uses the same path as getUserAddons plus queryType. With a null queryType the two build the
     * same request.
     */
    @GET("users/{userId}/subscription/addons")
    Call<ArrayList<AddonSubscription>> getUserAddonsDeep(@Header("Authorization") String authToken,
                                                         @Path("userId") String userId,
                                                         @Query("queryType") String queryType);

    /**
     * Shares this route with activateAddonWithPayment and updateAddonPayment. This variant takes a
     * String-valued body map.
     */
    @POST("users/{userId}/subscription/{addon_name}/activation")
    Call<AddonSubscription> activateAddon(@Header("Authorization") String authToken,
                                          @Path("userId") String userId,
                                          @Path("addon_name") String addonName,
                                          @Body HashMap<String, String> body);


    /**
     * Sends a POST to the same activation path as activateAddon, but its body map allows
     * non-string values such as nested objects or numbers.
     */
    @POST("users/{userId}/subscription/{addon_name}/activation")
    Call<AddonSubscription> activateAddonWithPayment(@Header("Authorization") String authToken,
                                                     @Path("userId") String userId,
                                                     @Path("addon_name") String addonName,
                                                     @Body HashMap<String, Object> body);

    /**
     * Builds the same request as activateAddonWithPayment: same verb, path and body type, under
     * another name.
     */
    @POST("users/{userId}/subscription/{addon_name}/activation")
    Call<AddonSubscription> updateAddonPayment(@Header("Authorization") String authToken,
                                               @Path("userId") String userId,
                                               @Path("addon_name") String addonName,
                                               @Body HashMap<String, Object> body);

    /**
     * Sends a String-valued body to the self-deactivation path. cancelDeactivateAddon posts to the
     * cancel-deactivation path for the same add-on.
     */
    @POST("users/{userId}/subscription/{addon_name}/self-deactivation")
    Call<AddonSubscription> deactivateAddon(@Header("Authorization") String authToken,
                                            @Path("userId") String userId,
                                            @Path("addon_name") String addonName,
                                            @Body HashMap<String, String> body);

    @POST("users/{userId}/subscription/{addon_name}/cancel-deactivation")
    Call<AddonSubscription> cancelDeactivateAddon(@Header("Authorization") String authToken,
                                                  @Path("userId") String userId,
                                                  @Path("addon_name") String addonName);

    // PAYMENT
    @GET("configuration/incognito/payment-methods")
    Call<PaymentMethodResponse> getPaymentMethodInfo(@Query("planId") String planId);

    /**
     * Takes no arguments and sends no Authorization header, so the request has no query string at
     * all.
     */
    @GET("admin/configuration/general/payment-methods")
    Call<PaymentMethodResponse> getAllPaymentMethodsInfo();

    /**
     * Overload that adds a country filter. Passing null makes it identical to the no-argument
     * version.
     */
    @GET("admin/configuration/general/payment-methods")
    Call<PaymentMethodResponse> getAllPaymentMethodsInfo(@Query("country") String country);

    /**
     * Sends the token, user id and country. A null userId or country drops that parameter from the
     * query.
     */
    @GET("configuration/payment-methods")
    Call<PaymentMethodResponse> getUserPaymentPlans(@Header("Authorization") String authToken,
                                                    @Query("userId") String userId,
                                                    @Query("country") String country);

    /**
     * Shares its path with getPaymentSubscriptions and adds userId, so a null userId makes the two
     * requests the same.
     */
    @GET("configuration/subscriptions/payment-methods")
    Call<PaymentSubscriptionResponse> getUserPaymentSubscriptions(@Header("Authorization") String authToken,
                                                                  @Query("userId") String userId,
                                                                  @Query("country") String country);

    /**
     * Sends only the token and country to the subscriptions payment-methods path.
     */
    @GET("configuration/subscriptions/payment-methods")
    Call<PaymentSubscriptionResponse> getPaymentSubscriptions(@Header("Authorization") String authToken,
                                                              @Query("country") String country);

    // Misc
    @POST("tracking/event")
    Call<ResponseBody> sendTrackingInfo(@Header("Authorization") String authToken,
                                        @Body HashMap<String, Object> body);

    /**
     * The caller-built JsonObject is the body, and the Content-Type argument sets its media type.
     * The raw ResponseBody is returned, and the caller must close it.
     */
    @POST("users/{userId}/event")
    Call<ResponseBody> setUserEvent(@Header("Authorization") String authToken,
                                    @Header("Content-Type") String contentType,
                                    @Path("userId") String userId,
                                    @Body JsonObject body);

    /**
     * The caller supplies the SPX-Auth-Sign value and the timestamp. This interface computes
     * neither and only places them in the header and the query string.
     */
    @GET("evoucher/device/eligibility")
    Call<PromoVoucherEligRes> checkPromoVoucherEligibility(@Header("SPX-Auth-Sign") String signature,
                                                           @Header("platform") String platform,
                                                           @Query("op") String operatorId,
                                                           @Query("modelId") String modelId,
                                                           @Query("countryCode") String countryCode,
                                                           @Query("timestamp") String timestamp);

    @POST("userAccounts/{globalUserId}/social/shares")
    Call<User> getUserShares(@Header("Authorization") String authToken,
                             @Path("globalUserId") String globalUserId);

    /**
     * No Authorization header is sent. The response type is Object, so the converter returns an
     * untyped value rather than a model class.
     */
    @POST("evoucher/device/promotionShown")
    Call<Object> markPromotionShown(@Body PromoVoucherPromotionShownReq promoVoucherPromoShownReq);

    /**
     * Takes the same signature, platform and timestamp inputs as the eligibility check, but names
     * the device by deviceId instead of model and country.
     */
    @GET("evoucher/device/validation")
    Call<PromoVoucherValRes> validateForPromoVoucher(@Header("SPX-Auth-Sign") String signature,
                                                     @Header("platform") String platform,
                                                     @Query("op") String operatorId,
                                                     @Query("deviceId") String deviceId,
                                                     @Query("timestamp") String timestamp);

    /**
     * Authenticated provisioning for one user, with the request object as the body; the response
     * is again untyped Object.
     */
    @POST("evoucher/device/users/{userId}/provisioning")
    Call<Object> provisionVouchers(@Header("Authorization") String authToken,
                                   @Path("userId") String userId,
                                   @Body VoucherProvisionReq voucherProvisionReq);

    /**
     * Starts the reset flow on the eg/twist path. It sends no Authorization header and parses the
     * response into TwistResetPassword.
     */
    @POST("eg/twist/forgot-password")
    Call<TwistResetPassword> twistResetPassword(@Body HashMap<String, Object> body);

    /**
     * Next reset step on the same path family, with the same response type as twistResetPassword.
     */
    @POST("eg/twist/confirm-password")
    Call<TwistResetPassword> twistConfirmPassword(@Body HashMap<String, Object> body);

    /**
     * Unlike twistRegister, the response is parsed into Register, the type the general register
     * call returns.
     */
    @POST("eg/twist/complete-signup")
    Call<Register> twistRegisterComplete(@Body HashMap<String, Object> body);

    /**
     * Sends the map body as JSON without an Authorization header and parses the response into
     * TwistRegister.
     */
    @POST("eg/twist/signup")
    Call<TwistRegister> twistRegister(@Body HashMap<String, Object> body);

    /**
     * Shares the TwistRegister response type with twistRegister and twistResendOtp.
     */
    @POST("eg/twist/send-otp")
    Call<TwistRegister> twistSendOtp(@Body HashMap<String, Object> body);

    /**
     * Same body and response types as twistSendOtp, on the resend-otp path.
     */
    @POST("eg/twist/resend-otp")
    Call<TwistRegister> twistResendOtp(@Body HashMap<String, Object> body);

    /**
     * The lang parameter comes from the argument lan. repeat is a primitive boolean, so it is
     * always sent. destination and type are path segments, so both must be non-null.
     */
    @POST("mobile/verify/{destination}/{type}")
    Call<RequestVerification> verifyMobile(@Path("destination") String destination,
                                           @Path("type") String type,
                                           @Body RequestVerification verify,
                                           @Query("lang") String lan,
                                           @Query("repeat") boolean repeat);

    /**
     * Sends no Authorization header; the smsTransactionId header and the otp query parameter go
     * instead, which puts the otp in the URL. A null paymentMethod or paymentPlanId drops that
     * parameter.
     */
    @POST("userAccounts")
    Call<User> registerUser(@Header("smsTransactionId") String smsTransactionId,
                            @Query("otp") String otp,
                            @Query("paymentMethod") String paymentMethod,
                            @Query("paymentPlanId") String paymentPlanId,
                            @Body HashMap<String, Object> body);

    /**
     * Sends the map body with no Authorization header, and the response uses the Register type
     * like register and linkSocial.
     */
    @POST("eg/twist/passwordless-login")
    Call<Register> loginViaDeeplink(@Body HashMap<String, Object> body);

    /**
     * Posts to token/social, a sub-path of the token endpoint that login uses, and parses the same
     * Login type.
     */
    @POST("token/social")
    Call<Login> loginSocial(@Body HashMap<String, Object> body);

}
