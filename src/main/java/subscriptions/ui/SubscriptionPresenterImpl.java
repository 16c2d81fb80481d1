/*
 * Drives the subscriptions screen in two chained loads and a rebuild. loadPaymentMethods fetches
 * the subscriptions on sale for the user's country and stores them, and its success then starts
 * loadAddons, which passes the user's add-ons to the view. getAddonsPaymentMethod splits the
 * stored subscriptions into those the current user holds and the rest, and draws each non-empty
 * group under a separator. Every failure goes through fail.
 */
package subscriptions.ui;

import java.util.ArrayList;
import java.util.List;

import account.service.PaymentService;
import app.analytics.AnalyticsTracker;
import app.dialogs.MessagesContract;
import app.manager.UserApi;
import entitlement.EntitlementManager;
import mvp.BasePresenter2;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;
import com.lanlemex.shoq.R;

/**
 * The subscriptions and add-ons list (SubscriptionsFragment): the subscriptions on sale and the
 * user's add-ons; those that the user holds (active) come first under their separator, the others,
 * to subscribe to, after theirs. A section named by a deep link is scrolled to.
 */
public final class SubscriptionPresenterImpl extends BasePresenter2<SubscriptionsView> implements SubscriptionsRouter {
    private final User user;
    private final PaymentService paymentService;
    /**
     * Used only to read the country for the subscription request.
     */
    private final EntitlementManager geolocationSource;
    private final UserApi userApi;
    /**
     * Null until a subscription fetch succeeds; until then getAddonsPaymentMethod returns without
     * drawing.
     */
    private List<PaymentSubscriptionV10> subscriptions;

    public SubscriptionPresenterImpl(MessagesContract messages, User user, PaymentService paymentService, EntitlementManager geolocationSource,
                                     UserApi userApi, AnalyticsTracker analytics, boolean onboardingMode, SubscriptionsView view, boolean onboarding) {
        super(view, messages);
        this.user = user;
        this.paymentService = paymentService;
        this.geolocationSource = geolocationSource;
        this.userApi = userApi;
    }

    /**
     * The subscriptions on sale in the user's country, then the user's add-ons.
     */
    @Override
    public void loadPaymentMethods() {
        // Without a payment service nothing loads and the progress indicator is never shown.
        if (paymentService == null) {
            return;
        }
        SubscriptionsView view = currentView();
        if (view != null) {
            view.showProgress();
        }
        // Country is null when there is no geolocation source or it has no geolocation; that null
        // is passed to the request as is.
        String country = geolocationSource != null && geolocationSource.getGeolocation() != null ? geolocationSource.getGeolocation().getCountry() : null;
        paymentService.fetchPaymentSubscriptionAsync(true, country, new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
            @Override
            public void onSuccess(PaymentSubscriptionResponse response) {
                // A null response or list becomes an empty list, so a later rebuild still hides
                // progress and clears the rows but draws no group.
                subscriptions = response != null && response.getSubscriptions() != null ? response.getSubscriptions() : new ArrayList<>();
                loadAddons();
            }

            @Override
            public void onFailure(FenvaTixError error) {
                fail(error);
            }
        });
    }

    private void loadAddons() {
        // Without a user API the add-on step is skipped and setAddons is never called.
        if (userApi == null) {
            return;
        }
        userApi.getAddonSubscriptions(new UserApi.Callback<ArrayList<AddonSubscription>>() {
            @Override
            public void onSuccess(ArrayList<AddonSubscription> addons) {
                SubscriptionsView view = currentView();
                if (view != null) {
                    view.setAddons(addons != null ? addons : new ArrayList<>());
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                fail(error);
            }
        });
    }

    /**
     * Shows the list anew: the active subscriptions, then the others; focus names the
     * subscription to scroll to.
     */
    @Override
    public void getAddonsPaymentMethod(String focus) {
        SubscriptionsView view = currentView();
        if (view == null || subscriptions == null) {
            return;
        }
        // Prefers the user API's current user and falls back to the user given at construction.
        User current = userApi != null && userApi.getCurrentUser() != null ? userApi.getCurrentUser() : user;
        List<PaymentSubscriptionV10> active = new ArrayList<>();
        List<PaymentSubscriptionV10> others = new ArrayList<>();
        // Each subscription goes to exactly one list, keeping its order from the response.
        for (PaymentSubscriptionV10 sub : subscriptions) {
            (SubscriptionUtilsKt.hasActiveSubscription(sub.getName(), current) ? active : others).add(sub);
        }
        view.hideProgress();
        view.clearSubscriptions();
        MessagesContract messages = getMessagesContract();
        if (!active.isEmpty()) {
            // With no messages contract, the separator is shown with an empty label.
            view.showSeparator(messages != null ? messages.getString(R.string.active_channel) : "");
            view.hasActiveSubscriptions(active, subscriptions);
        }
        if (!others.isEmpty()) {
            view.showSeparator(messages != null ? messages.getString(R.string.inactive_channels) : "");
            view.displaySubscriptions(others, subscriptions);
        }
        // Every position whose name equals focus triggers its own scroll call.
        if (focus != null) {
            List<PaymentSubscriptionV10> shown = new ArrayList<>(active);
            shown.addAll(others);
            for (int i = 0; i < shown.size(); i++) {
                // Example: two active and three other subscriptions give the rows separator, two
                // active, separator, three others. Here i=1 maps to row 2, and i=2, the first
                // other, maps to row 4. With no active ones, i=0 maps to row 1.
                if (focus.equals(shown.get(i).getName())) {
                    // A separator stands before each group.
                    view.scrollToSubscription(i + (i < active.size() || active.isEmpty() ? 1 : 2));
                }
            }
        }
    }

    /**
     * Takes Object so that both API errors and plain message strings reach showError, after the
     * progress indicator is hidden.
     */
    private void fail(Object error) {
        SubscriptionsView view = currentView();
        if (view != null) {
            view.hideProgress();
        }
        showError(error);
    }

    @Override
    public void showAddonError(String message) {
        fail(message);
    }

    /**
     * Nothing in the app calls it: a row's add-on goes to its activation (SessionStore).
     */
    @Override
    public void openAddonPayment(String name) {
    }
}
