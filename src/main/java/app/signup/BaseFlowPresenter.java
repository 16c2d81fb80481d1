/*
 * Abstract presenter base that hands the router to BaseViewModel and keeps the router, a UserApi
 * held as view3 and the subscription store for subclasses to use.
 */
package app.signup;

import app.ui.base.BaseViewModel;

import app.dialogs.MessagesContract;

import app.manager.UserApi;

import app.prefs.SubscriptionStore;

public abstract class BaseFlowPresenter extends BaseViewModel {
    public MessagesContract router;
    public final UserApi view3;
    public SubscriptionStore subscriptions;

    public BaseFlowPresenter(MessagesContract router, UserApi view3, SubscriptionStore subscriptions) {
        super(router, null, 2, null);
        this.router = router;
        this.view3 = view3;
        this.subscriptions = subscriptions;
    }
}
