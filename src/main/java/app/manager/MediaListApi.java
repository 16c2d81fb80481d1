/*
 * Asynchronous media-list operations, each reporting through Callback with data or a
 * FenvaTixError.
 */
package app.manager;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;

public interface MediaListApi {


    interface Callback<T> {
        void onSuccess(T data);

        void onFailure(FenvaTixError error);
    }

    void sendHeartbeat(MediaList.Item.Heartbeat heartbeat, Callback<MediaList.Item.Heartbeat> callback);

    void addItem(MediaList.Item item, Callback<MediaList.Item> callback);

    void getMyList(String deleteKey, String listName, Callback<Void> callback);

    void getContinueWatching(String deleteKey, String listName, Callback<Void> callback);

    /**
     * page and maxPageItems select one page of the list of the given type; isCache is passed on to
     * the service.
     */
    void getMediaListByType(boolean isCache, MediaList.MEDIALIST_TYPE mediaListType, int page, int maxPageItems, Callback<MediaListResponse> callback);

    /**
     * moreAssets is a varargs tail after the callback, so callers may leave it out.
     */
    void fetchMediaList(boolean isCache, String mediaListId, String requestType, String expandVal, int page, int itemsPerPageCount, Callback<MediaListResponse> callback, String... moreAssets);

    /**
     * MediaListManager reads the two middle ints as items per page and page number, in that order.
     */
    void getWatchList(boolean isCache, int itemCount, int item, int maxEpisodes, Callback<MediaListResponse> callbackObject);

}
