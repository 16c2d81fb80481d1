/*
 * Presenter for media lists: it loads paged lists from MediaListApi, adds and removes items, and
 * reports the results to a MediaListView. Each remote call follows the same order: show loading
 * (for loads, only on page 0), call the repository with an anonymous callback, then on either
 * outcome hide loading before showing data, signalling completion or routing the error. The view
 * is read through getView at callback time, so a view swapped in by attachView receives later
 * results, and a null view simply drops them. isUnblocked, openModule and refresh use the
 * entitlement manager or the catalog service instead of the list repository.
 */
package app.episodes;

import app.dialogs.MessagesContract;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.ConditionalBlocking;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.manager.MediaListApi;
import app.manager.UserApi;

import app.catalog2.CatalogService;

import entitlement.EntitlementManager;

import mvp.BaseView;
import mvp.BasePresenter2;

public final class MyListPresenter extends BasePresenter2<MediaListView> implements MyListContract {

    public final CatalogService moduleRepository;

    public final MessagesContract navigator;

    public UserApi.UserStatus listener;

    public final MediaListApi repository;

    public final boolean enabled;

    public final EntitlementManager userContext;

    /**
     * Not final, so attachView can replace it. It starts as the constructor's view and may be
     * null, which is why every use goes through a null check.
     */
    public MediaListView view;

    public MyListPresenter(MessagesContract navigator, UserApi.UserStatus listener, MediaListApi repository, CatalogService catalogService, boolean enabled, EntitlementManager entitlementManager, MediaListView mediaListView) {
        super(mediaListView, navigator, null, 4, null);
        this.navigator = navigator;
        this.listener = listener;
        this.repository = repository;
        this.moduleRepository = catalogService;
        this.enabled = enabled;
        this.userContext = entitlementManager;
        this.view = mediaListView;
    }

    @Override
    public void loadMyList(int page, int pageSize) {
        EntitlementManager entitlementManager = this.userContext;
        // With no entitlement manager or no authenticated user, no request is made. The view gets
        // the empty state and then showMediaList(null), so it must accept a null response.
        if (!(entitlementManager != null && entitlementManager.isAuthenticated())) {
            MediaListView mediaListView = getView();
            if (mediaListView != null) {
                mediaListView.showEmptyState();
            }
            MediaListView mediaListView2 = getView();
            if (mediaListView2 == null) {
                return;
            }
            mediaListView2.showMediaList(null);
            return;
        }
        // Only the first page shows the loading indicator, and later pages load without it. Both
        // callbacks still call hideLoading for every page.
        if (page == 0) {
            BaseView view = getView();
            if (view != null) {
                view.showLoading();
            }
        }
        MediaListApi repository = this.repository;
        if (repository != null) {
            // The first argument is always true and the list type is fixed to the user's own list
            // constant. page and pageSize are passed through unchanged.
            repository.getMediaListByType(true, MediaList.MEDIALIST_TYPE.MY_STARZ_LIST, page, pageSize, new MediaListApi.Callback<MediaListResponse>() {
                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BaseView view2 = MyListPresenter.this.getView();
                    if (view2 != null) {
                        view2.hideLoading();
                    }
                    // Failures go to the base presenter's error handling, whereas loadMediaList
                    // sends them straight to the navigator.
                    BasePresenter2.handleError$default(MyListPresenter.this, fenvaTixError, null, false, 0, 14, null);
                }

                @Override
                public void onSuccess(MediaListResponse mediaListResponse) {
                    BaseView view2 = MyListPresenter.this.getView();
                    if (view2 != null) {
                        view2.hideLoading();
                    }
                    MediaListView view3 = MyListPresenter.this.getView();
                    if (view3 == null) {
                        return;
                    }
                    view3.showMediaList(mediaListResponse);
                }
            });
        }
    }

    @Override
    public void addToList(String listId, String contentId) {
        // Only contentId is required to be non-null. listId is not checked and becomes the item's
        // list name as given.
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        MediaListApi repository = this.repository;
        if (repository != null) {
            // The request item carries just the list name and media id. The returned item is not
            // read; success only hides loading and signals onRemoteActionDone.
            MediaList.Item item = new MediaList.Item();
            item.setListName(listId);
            item.setMediaId(contentId);
            repository.addItem(item, new MediaListApi.Callback<MediaList.Item>() {
                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BaseView view2 = MyListPresenter.this.getView();
                    if (view2 != null) {
                        view2.hideLoading();
                    }
                    BasePresenter2.handleError$default(MyListPresenter.this, fenvaTixError, null, false, 0, 14, null);
                }

                @Override
                public void onSuccess(MediaList.Item result) {
                    BaseView view2 = MyListPresenter.this.getView();
                    if (view2 != null) {
                        view2.hideLoading();
                    }
                    MediaListView view3 = MyListPresenter.this.getView();
                    if (view3 == null) {
                        return;
                    }
                    view3.onRemoteActionDone();
                }
            });
        }
    }

    @Override
    public void loadMediaList(int page, int pageSize) {
        // Uses the same first-page-only loading rule as loadMyList, but makes no authentication
        // check.
        if (page == 0) {
            BaseView view = getView();
            if (view != null) {
                view.showLoading();
            }
        }
        MediaListApi repository = this.repository;
        if (repository != null) {
            // Requests the watch list rather than a typed list. The true and 1 arguments stay the
            // same for every page.
            repository.getWatchList(true, 1, page, pageSize, new MediaListApi.Callback<MediaListResponse>() {
                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    MessagesContract navigator;
                    BaseView view2 = MyListPresenter.this.getView();
                    if (view2 != null) {
                        view2.hideLoading();
                    }
                    // Unlike the other callbacks, errors here bypass the base handler and go to
                    // the navigator's showError. With no navigator, the failure produces no
                    // message.
                    navigator = MyListPresenter.this.getNavigator();
                    if (navigator != null) {
                        MessagesContract.DisplayDefaults.showError(navigator, fenvaTixError, null, false, 0, 14, null);
                    }
                }

                @Override
                public void onSuccess(MediaListResponse mediaListResponse) {
                    BaseView view2 = MyListPresenter.this.getView();
                    if (view2 != null) {
                        view2.hideLoading();
                    }
                    MediaListView view3 = MyListPresenter.this.getView();
                    if (view3 == null) {
                        return;
                    }
                    view3.showMediaList(mediaListResponse);
                }
            });
        }
    }

    @Override
    public void removeFromList(String listId, String contentId) {
        // As in addToList, only contentId is null-checked.
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        BaseView view = getView();
        if (view != null) {
            view.showLoading();
        }
        MediaListApi repository = this.repository;
        if (repository != null) {
            // Passes both ids to the repository's getMyList. The callback's Void result carries
            // nothing, so success only hides loading and signals onRemoteActionDone.
            repository.getMyList(listId, contentId, new MediaListApi.Callback<Void>() {
                @Override
                public void onFailure(FenvaTixError fenvaTixError) {
                    BaseView view2 = MyListPresenter.this.getView();
                    if (view2 != null) {
                        view2.hideLoading();
                    }
                    BasePresenter2.handleError$default(MyListPresenter.this, fenvaTixError, null, false, 0, 14, null);
                }

                @Override
                public void onSuccess(Void result) {
                    BaseView view3 = MyListPresenter.this.getView();
                    if (view3 != null) {
                        view3.hideLoading();
                    }
                    MediaListView view2 = MyListPresenter.this.getView();
                    if (view2 == null) {
                        return;
                    }
                    view2.onRemoteActionDone();
                }
            });
        }
    }

    public final MessagesContract getNavigator() {
        return this.navigator;
    }

    public MediaListView getView() {
        return this.view;
    }

    @Override
    public void attachView(MediaListView mediaListView) {
        this.view = mediaListView;
    }

    @Override
    public Boolean isUnblocked() {
        ConditionalBlocking conditionalBlocking;
        EntitlementManager entitlementManager = this.userContext;
        // Compares the French blocking level with "UNBLOCK" ignoring case, so "unblock" or
        // "Unblock" gives true. A missing manager, blocking object or level yields null on the
        // left side, and the comparison then returns false instead of throwing.
        return StringsKt.equals((entitlementManager == null || (conditionalBlocking = entitlementManager.getConditionalBlocking()) == null) ? null : conditionalBlocking.getBlockingLevelFrench(), "UNBLOCK", true);
    }

    @Override
    public void openModule(AbstractModule.MODULE_TYPE type) {
        // The type is only null-checked. Opening any module resets the catalog service exactly as
        // refresh does, and a null service makes both calls do nothing.
        Intrinsics.checkNotNullParameter(type, "type");
        CatalogService catalogService = this.moduleRepository;
        if (catalogService != null) {
            catalogService.reset();
        }
    }

    @Override
    public void refresh() {
        CatalogService catalogService = this.moduleRepository;
        if (catalogService != null) {
            catalogService.reset();
        }
    }
}
