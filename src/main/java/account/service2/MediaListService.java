/*
 * Wraps media list endpoints of PegApiService for the signed-in user: adding and deleting items,
 * reading lists by name, by media ids or with an episode cap, and sending playback heartbeats.
 * Each method builds a Retrofit Call carrying the session's authorization header and global user
 * id, builds a Gson TypeToken for the expected body, and hands both to the shared CachingFetcher
 * with the caller's useCache flag. Errors coming back are tagged with the MEDIALIST category,
 * successes are passed on unchanged, and transport failures go to the inherited handleError.
 */
package account.service2;

import com.fenvatix.sdk.rest.peg.PegApiService;

import com.google.gson.reflect.TypeToken;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;

import app.errors.ErrorCategory;
import app.prefs.UserSession;
import data.fetch.CachingFetcher;
import callbacks.ResultCallback;
import retrofit2.Call;

import java.lang.reflect.Type;

import okhttp3.Headers;

public class MediaListService extends BaseRepository {

    /**
     * Session read anew on every request for the authorization header and global user id, so a
     * change there applies to the next call made.
     */
    public final UserSession config;
    /**
     * Sent as the content-type argument only by the write calls addItem, deleteItem and
     * sendHeartbeat; the list reads do not pass it.
     */
    public final String contentType = "application/json;charset=UTF-8";
    public final CachingFetcher requestHandler;
    public PegApiService api;


    public MediaListService(CachingFetcher requestHandler,
                            UserSession config,
                            PegApiService api) {
        super(config);
        this.config = config;
        this.requestHandler = requestHandler;
        this.api = api;
    }

    /**
     * Add one item to the user's My STARZ list
     *
     * @param useCache use cache
     * @param item item to be added to a list
     * @param callback Result callback with {@link MediaList.Item}
     */
    public void addItem(boolean useCache, MediaList.Item item, final ResultCallback<MediaList.Item> callback) {
        // Creating the Call sends nothing; the request is left to requestHandler.fetch below.
        Call<MediaList.Item> call = api.addItemToMyStarzList(config.getAuthorizationHeader(), contentType, config.getGlobalUserId(), item);
        // The anonymous TypeToken subclass keeps the generic type at runtime, and fetch receives
        // it next to the call.
        Type type = new TypeToken<MediaList.Item>() {
        }.getType();
        requestHandler.fetch(call, type, useCache, true,false, new CachingFetcher.ResponseListener<MediaList.Item>() {
            @Override
            public void onError(FenvaTixError error, String errorMessage) {
                if (callback!=null) {
                    // The incoming error object is changed in place to the MEDIALIST category
                    // before it is forwarded, and errorMessage is not used; with a null callback
                    // the error is dropped untouched.
                    error.getErrorInfo().category = ErrorCategory.MEDIALIST;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(MediaList.Item webResponse, Headers headers, String cacheKey) {
                if (callback!=null) callback.onSuccess(webResponse);
            }

            @Override
            public void onFailure(Call<MediaList.Item> call, Throwable throwable) {
                // Unlike the other two paths, this one does not check callback for null; that is
                // left to handleError.
                handleError(call, throwable, callback);
            }
        });
    }


    /**
     * Delete one item from a list
     *
     * @param useCache use cache
     * @param type     list type
     * @param entityId item to be remove from a list identified by entityId
     * @param callback Result callback
     */
    public void deleteItem(boolean useCache, String type, String itemId, String entityId, final ResultCallback<Void> callback) {

        // The list type, itemId and entityId are all passed to the delete request along with the
        // user's global id.
        Call<Void> call = api.deleteItemFromList(config.getAuthorizationHeader(), contentType, type, config.getGlobalUserId(), itemId, entityId);
        // Named typeToken because the parameter type already takes that name in this method.
        Type typeToken = new TypeToken<Void>() {
        }.getType();
        requestHandler.fetch(call, typeToken, useCache, true,false, new CachingFetcher.ResponseListener<Void>() {
            @Override
            public void onError(FenvaTixError error, String errorMessage) {
                if (callback!=null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIALIST;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(Void webResponse, Headers headers, String cacheKey) {
                // Void has no instances, so webResponse here is always null and callers get null
                // on success.
                if (callback!=null) callback.onSuccess(webResponse);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });
    }

    /**
     * Fetches one named list of the given list type with sorting and paging; offset and limit are
     * passed through unchecked.
     */
    public void getMediaListByName(boolean useCache, MediaList.MEDIALIST_TYPE listName, String name, String partialDetails, String sortBy,
                                   int offset, int limit, final ResultCallback<MediaListResponse> callback) {

        // A null listName throws NullPointerException here, before any request is built.
        Call<MediaListResponse> call = api.getMediaListByName(config.getAuthorizationHeader(), config.getGlobalUserId(), listName.toString(), name, partialDetails, sortBy, offset, limit);
        Type type = new TypeToken<MediaListResponse>() {
        }.getType();

        requestHandler.fetch(call, type, useCache, true,false, new CachingFetcher.ResponseListener<MediaListResponse>() {
            @Override
            public void onError(FenvaTixError error, String errorMessage) {
                if (callback!=null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIALIST;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(MediaListResponse webResponse, Headers headers, String cacheKey) {
                if (callback!=null) callback.onSuccess(webResponse);
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });

    }

    /**
     * Fetches a list of the given type restricted to the listed media ids; the ids come last as
     * varargs so callers can pass any number.
     */
    public void getMediaListWithTitles(boolean useCache, String listType, String partialDetails, String sortBy,
                                       int offset, int limit,final ResultCallback<MediaListResponse> callback, String... mediaIdList) {

        // Ids are joined in order with a comma between them, so "a", "b" becomes "a,b". With no ids
        // the string is empty.
        StringBuilder mediaIdListString = new StringBuilder();
        // An explicit null array throws NullPointerException at length; a null element appends the
        // text null.
        for (int i = 0; i < mediaIdList.length; i++) {
            if (i > 0) mediaIdListString.append(",");
            mediaIdListString.append(mediaIdList[i]);
        }

        // The joined ids travel as one string argument, ahead of listType in the API signature.
        Call<MediaListResponse> call = api.getMediaListWithTitles(config.getAuthorizationHeader(),
                config.getGlobalUserId(),
                mediaIdListString.toString(),
                listType,
                partialDetails,
                sortBy,
                offset,
                limit);
        Type type = new TypeToken<MediaListResponse>() {
        }.getType();

        requestHandler.fetch(call, type, useCache, true,false, new CachingFetcher.ResponseListener<MediaListResponse>() {
            @Override
            public void onError(FenvaTixError error, String errorMessage) {
                if (callback!=null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIALIST;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(MediaListResponse webResponse, Headers headers, String cacheKey) {
                if (callback!=null) callback.onSuccess(webResponse);
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });

    }

    /**
     * Unlike getMediaListWithTitles, the media ids arrive here already as one string, so any
     * joining is up to the caller.
     */
    public void getWatchlistMaxEpisodes(boolean useCache, MediaList.MEDIALIST_TYPE listName, String partialDetails, String sortBy, int maxEpisodes,
                                        String mediaIdList, int offset, int limit, final ResultCallback<MediaListResponse> callback) {

        // maxEpisodes is passed straight through with the paging values; a null listName fails
        // here as in getMediaListByName.
        Call<MediaListResponse> call = api.getWatchlistMaxEpisodes(config.getAuthorizationHeader(), config.getGlobalUserId(), listName.toString(), partialDetails, sortBy, maxEpisodes, mediaIdList, offset, limit);
        Type type = new TypeToken<MediaListResponse>() {
        }.getType();
        requestHandler.fetch(call, type, useCache, true,false, new CachingFetcher.ResponseListener<MediaListResponse>() {
            @Override
            public void onError(FenvaTixError error, String errorMessage) {
                if (callback!=null) {
                    error.getErrorInfo().category = ErrorCategory.MEDIALIST;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(MediaListResponse webResponse, Headers headers, String cacheKey) {
                if (callback!=null) callback.onSuccess(webResponse);
            }

            @Override
            public void onFailure(Call<MediaListResponse> call, Throwable throwable) {
                handleError(call, throwable, callback);
            }
        });

    }

    /**
     * Posts a playback heartbeat for the user and delivers the Heartbeat object the server sends
     * back.
     */
    public void sendHeartbeat(boolean useCache, MediaList.Item.Heartbeat heartbeatItem, final ResultCallback<MediaList.Item.Heartbeat> callback) {

        // The live flag is read off the item and sent as its own argument next to the item; a null
        // heartbeatItem throws NullPointerException here.
        Call<MediaList.Item.Heartbeat> call = api.sendHeartbeat(config.getAuthorizationHeader(),
                contentType,
                config.getGlobalUserId(),
                heartbeatItem.isLive(),
                heartbeatItem);
        Type type = new TypeToken<MediaList.Item.Heartbeat>() {
        }.getType();
        requestHandler.fetch(call, type, useCache, true,false, new CachingFetcher.ResponseListener<MediaList.Item.Heartbeat>() {
            @Override
            public void onError(FenvaTixError error, String errorMessage) {
                if (callback!=null) {
                    // As in the other methods, MEDIALIST replaces whatever category the fetcher
                    // set, so heartbeat errors are grouped with list errors.
                    error.getErrorInfo().category = ErrorCategory.MEDIALIST;
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(MediaList.Item.Heartbeat webResponse, Headers headers, String cacheKey) {
                if (callback!=null) callback.onSuccess(webResponse);
            }

            @Override
            public void onFailure(Call<MediaList.Item.Heartbeat> call, Throwable throwable) {
                // Transport failures do not pass through the MEDIALIST tagging above.
                handleError(call, throwable, callback);
            }
        });

    }
}
