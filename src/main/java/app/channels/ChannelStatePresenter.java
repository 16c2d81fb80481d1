/*
 * Loads channel data through the ChannelCallback manager and hands the results to a
 * ChannelStateView. loadSubscriptionChannels fetches the subscription state, turns it into tabs
 * through publishTabs and surrounds the request with showing and hiding progress.
 * loadActiveChannels and loadInactiveChannels each fetch one list and pass it to showChannels.
 * Callbacks reach the view only through getView, so after setView(null) late results and progress
 * updates are dropped. Failures go to the base class handleError.
 */
package app.channels;

import app.channel.ChannelCallback;
import app.channel.ChannelsSubscriptionResponse;
import app.dialogs.MessagesContract;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.channels.ChannelsResponse;
import com.fenvatix.sdk.model.peg.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import mvp.BasePresenter2;

public final class ChannelStatePresenter extends BasePresenter2<ChannelStateView> {
    public final MessagesContract repository;
    public final ChannelCallback channelsManager;
    public final User user;
    /**
     * Holds its own reference to the view, which is also passed to the base constructor. getView
     * and setView use this field, so the fragment's setView(null) detaches the presenter here.
     */
    public ChannelStateView view;

    public ChannelStatePresenter(MessagesContract repository, ChannelCallback channelsManager, User user, ChannelStateView view) {
        super(view, repository, null, 4, null);
        this.repository = repository;
        this.channelsManager = channelsManager;
        this.user = user;
        this.view = view;
    }

    public void loadSubscriptionChannels() {
        ChannelStateView currentView = this.getView();
        if (currentView != null) {
            // Shown before the request. Both callbacks hide it; on success that happens only after
            // the tabs are published.
            currentView.showProgress();
        }

        final ChannelCallback callback = this.channelsManager;
        if (callback != null) {
            callback.fetchAvailableChannels(this.user, false, new ChannelCallback.Callback<ChannelsSubscriptionResponse>() {
                @Override
                public void onSuccess(ChannelsSubscriptionResponse result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    ChannelStatePresenter.this.publishTabs(result);
                    ChannelStateView currentView = ChannelStatePresenter.this.getView();
                    if (currentView != null) {
                        currentView.hideProgress();
                    }

                }

                @Override
                public void onFailure(FenvaTixError error) {
                    // The error goes to the shared base handler before progress is hidden.
                    BasePresenter2.handleError(ChannelStatePresenter.this, error, null, false, 0, 14, null);
                    ChannelStateView currentView = ChannelStatePresenter.this.getView();
                    if (currentView != null) {
                        currentView.hideProgress();
                    }

                }
            });
        }

    }

    public void loadActiveChannels() {
        final ChannelCallback callback = this.channelsManager;
        if (callback != null) {
            // Unlike loadSubscriptionChannels, this fetch shows no progress indicator and hides
            // none.
            callback.fetchSubscribedChannels(this.user, false, new ChannelCallback.Callback<ChannelsResponse>() {
                @Override
                public void onSuccess(ChannelsResponse result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    ChannelStateView currentView = ChannelStatePresenter.this.getView();
                    if (currentView != null) {
                        currentView.showChannels(result.getChannels());
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BasePresenter2.handleError(ChannelStatePresenter.this, error, null, false, 0, 14, null);
                }
            });
        }

    }

    public void loadInactiveChannels() {
        final ChannelCallback callback = this.channelsManager;
        if (callback != null) {
            // Fills the inactive state from fetchChannelCatalogue, with the same view handling as
            // loadActiveChannels.
            callback.fetchChannelCatalogue(this.user, false, new ChannelCallback.Callback<ChannelsResponse>() {
                @Override
                public void onSuccess(ChannelsResponse result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    ChannelStateView currentView = ChannelStatePresenter.this.getView();
                    if (currentView != null) {
                        currentView.showChannels(result.getChannels());
                    }
                }

                @Override
                public void onFailure(FenvaTixError error) {
                    BasePresenter2.handleError(ChannelStatePresenter.this, error, null, false, 0, 14, null);
                }
            });
        }

    }

    public ChannelStateView getView() {
        return this.view;
    }

    @Override
    public void setView(ChannelStateView view) {
        this.view = view;
    }

    /**
     * Adds ACTIVE_CHANNEL and then INACTIVE_CHANNEL, each only when its collection is non-null and
     * non-empty, so the order is fixed. Example: a signed-in user with no active channels and
     * three inactive ones gets [INACTIVE_CHANNEL]. If both are empty, the empty list is still
     * shown and the fallback is skipped.
     */
    public final void publishTabs(ChannelsSubscriptionResponse channelsSubscriptionResponse) {
        Intrinsics.checkNotNullParameter(channelsSubscriptionResponse, "channelsSubscriptionResponse");
        List<ChannelTabsEnum> list = new ArrayList<>();
        Collection activeChannels = channelsSubscriptionResponse.getActiveChannels();
        if (activeChannels != null && !activeChannels.isEmpty()) {
            list.add(ChannelTabsEnum.ACTIVE_CHANNEL);
        }

        Collection inactiveChannels = channelsSubscriptionResponse.getInActiveChannels();
        if (inactiveChannels != null && !inactiveChannels.isEmpty()) {
            list.add(ChannelTabsEnum.INACTIVE_CHANNEL);
        }

        // Signed-in users get the tabs they have channels for; otherwise only the inactive tab is shown.
        User currentUser = this.user;
        if (currentUser != null) {
            ChannelStateView currentView = this.getView();
            // Records whether the list reached a view; only then does the method return early.
            Unit shown;
            if (currentView != null) {
                currentView.showChannelTabs(list);
                shown = Unit.INSTANCE;
            } else {
                shown = null;
            }
            if (shown != null) {
                return;
            }
        }

        // Reached when there is no user, or when there is a user but no view. In the second case
        // this getView is also null, so nothing is shown.
        ChannelStateView fallbackView = this.getView();
        if (fallbackView != null) {
            fallbackView.showChannelTabs(CollectionsKt.listOf(ChannelTabsEnum.INACTIVE_CHANNEL));
        }
    }
}
