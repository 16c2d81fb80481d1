/*
 * Wraps MediaListService calls in MediaListApi callbacks. Each method issues one asynchronous
 * service request and forwards its result or FenvaTixError, skipping a null callback. The list
 * queries add fixed settings before delegating: request type "deep" and a fixed field list.
 * getMediaListByType goes through fetchMediaListByType, while getWatchList and fetchMediaList call
 * the service directly. Heartbeat, add and the two deleteItem-based methods pass true as the
 * service's leading flag instead of a caller-chosen isCache.
 */
package app.manager;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;

import account.service2.MediaListService;

import callbacks.ResultCallback;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

public class MediaListManager extends ErrorTracker implements MediaListApi {


    public MediaListService mediaListService;

    /**
     * The service is stored before INIT is reported to the listener.
     */
    public MediaListManager(MediaListService mediaListService, ManagerListener managerListener) {
        super(managerListener, ManagerListener.ManagerType.MediaListManager);
        this.mediaListService = mediaListService;
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public void sendHeartbeat(MediaList.Item.Heartbeat heartbeat, Callback<MediaList.Item.Heartbeat> callback) {
        // The leading flag is fixed to true here, whereas the list queries let the caller choose
        // isCache.
        mediaListService.sendHeartbeat(true, heartbeat, new ResultCallback<MediaList.Item.Heartbeat>() {
            @Override
            public void onSuccess(MediaList.Item.Heartbeat data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

    @Override
    public void addItem(MediaList.Item item, Callback<MediaList.Item> callback) {
        mediaListService.addItem(true, item, new ResultCallback<MediaList.Item>() {
            @Override
            public void onSuccess(MediaList.Item data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

    @Override
    public void getMyList(String deleteKey, String listName, Callback<Void> callback) {
        // Calls deleteItem with the list code "ml" and passes deleteKey and listName through. The
        // service yields no data, so the callback receives its Void value.
        mediaListService.deleteItem(true, "ml", deleteKey, listName, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

    @Override
    public void getContinueWatching(String deleteKey, String listName, Callback<Void> callback) {
        // Identical to getMyList except for the list code "cw".
        mediaListService.deleteItem(true, "cw", deleteKey, listName, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

    @Override
    public void getMediaListByType(boolean isCache, MediaList.MEDIALIST_TYPE mediaListType, int page, int maxPageItems, Callback<MediaListResponse> callbackObject) {
        // Fixed request: type "deep", the listed fields as the expand value, and an empty media
        // list id. Only the type, paging and cache flag come from the caller.
        fetchMediaListByType(isCache, mediaListType, "deep", "id,title,titleLocalized,description,thumbnails,tags,tagIds,programType,peg$AddonContent", "", page, maxPageItems, callbackObject);
    }

    @Override
    public void fetchMediaList(boolean isCache, String mediaListId, String requestType, String expandVal, int page, int itemsPerPageCount, Callback<MediaListResponse> callback, String... addons) {
        // The addons varargs array goes last, after the wrapped callback, matching the service
        // signature.
        mediaListService.getMediaListWithTitles(isCache, mediaListId, requestType, expandVal, page, itemsPerPageCount, new ResultCallback<MediaListResponse>() {
            @Override
            public void onSuccess(MediaListResponse data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        }, addons);
    }

    /**
     * The argument order differs from fetchMediaList: the media list id follows expandVal instead
     * of isCache, and the request goes to getMediaListByName.
     */
    public void fetchMediaListByType(boolean isCache, MediaList.MEDIALIST_TYPE mediaListType, String requestType, String expandVal, String mediaListId, int page, int itemsPerPageCount, Callback<MediaListResponse> callback) {
        mediaListService.getMediaListByName(isCache, mediaListType, requestType, expandVal, mediaListId, page, itemsPerPageCount, new ResultCallback<MediaListResponse>() {
            @Override
            public void onSuccess(MediaListResponse data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callback != null) {
                    callback.onFailure(fenvaTixError);
                }
            }
        });
    }

    @Override
    public void getWatchList(boolean isCache, int itemPerPage, int page, int maxEpisodes, Callback<MediaListResponse> callbackObject) {
        // Always requests the WATCH_LIST type with the same "deep" request and field list as
        // getMediaListByType. itemPerPage goes before the empty id and page after it, with
        // maxEpisodes last before the callback.
        mediaListService.getWatchlistMaxEpisodes(isCache, MediaList.MEDIALIST_TYPE.WATCH_LIST, "deep", "id,title,titleLocalized,description,thumbnails,tags,tagIds,programType,peg$AddonContent", itemPerPage, "", page, maxEpisodes, new ResultCallback<MediaListResponse>() {
            @Override
            public void onSuccess(MediaListResponse data) {
                if (callbackObject != null) {
                    callbackObject.onSuccess(data);
                }
            }

            @Override
            public void onError(FenvaTixError fenvaTixError) {
                if (callbackObject != null) {
                    callbackObject.onFailure(fenvaTixError);
                }
            }
        });
    }
}
