package presenters;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;

import java.util.List;

import account.service.PaymentService;
import app.dialogs.MessagesContract;
import entitlement.EntitlementManager;
import mvp.BasePresenter2;
import data.subscription.SubscriptionStatus;

/**
 * Checks the account's subscription for the promotion bundle's error screen: on resume it shows
 * the account's payment method, and each check (the screen's retry) loads the billing account
 * afresh and tells the screen whether its subscription is active now.
 */
public final class BillingPresenter extends BasePresenter2<BillingView> {

    public final EntitlementManager entitlementManager;
    public final PaymentService paymentService;
    public BillingView view;

    public BillingPresenter(MessagesContract messages, EntitlementManager entitlementManager,
                            PaymentService paymentService, BillingView view) {
        super(view, messages, null, 4, null);
        this.entitlementManager = entitlementManager;
        this.paymentService = paymentService;
        this.view = view;
    }

    @Override
    public void attachView(BillingView view) {
        this.view = view;
    }

    public void onResume() {
        loadAccount(false);
    }

    public void checkSubscriptionStatus() {
        loadAccount(true);
    }

    public void onSubscriptionDetails() {
        if (view != null) {
            view.showSubscriptionDetails();
        }
    }

    /**
     * The account's first payment method is shown by its display name (else its name); a check
     * then reports an active subscription (the account's latest subscription is active) or none.
     */
    public void loadAccount(boolean check) {
        if (view != null) {
            view.showProgress();
        }
        paymentService.loadBillingAccountCallback(true, false, new PaymentService.ResultCallback<BillingAccount>() {
            @Override
            public void onSuccess(BillingAccount account) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                List<PaymentMethod> methods = account != null ? account.getPaymentMethods() : null;
                if (methods != null && !methods.isEmpty()) {
                    PaymentMethod method = methods.get(0);
                    view.showPaymentMethod(method.getDisplayName() != null ? method.getDisplayName() : method.getName());
                }
                if (check) {
                    List<Subscription> subscriptions = account != null ? account.getSubscriptions() : null;
                    Subscription latest = subscriptions != null && !subscriptions.isEmpty() ? subscriptions.get(subscriptions.size() - 1) : null;
                    if (latest != null && SubscriptionStatus.State.ACTIVE.value.equals(latest.getState())) {
                        view.showActiveSubscription();
                    } else {
                        view.showNoSubscription();
                    }
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (view != null) {
                    view.hideProgress();
                }
                BasePresenter2.handleError(BillingPresenter.this, error, null, false, 0, 14, null);
            }
        });
    }
}
