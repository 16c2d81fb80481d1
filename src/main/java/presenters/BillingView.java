package presenters;

import mvp.BaseView;

/**
 * The promotion bundle's error screen as BillingPresenter drives it: the account's payment
 * method, and what the re-check of the subscription found.
 */
public interface BillingView extends BaseView {

    void showPaymentMethod(String txt);

    /**
     * The re-check found no active subscription: the payment method the account had is still
     * in place, so the bundle could not start.
     */
    void showNoSubscription();

    /**
     * The re-check found the subscription active.
     */
    void showActiveSubscription();

    /**
     * The user chose to go on with another account.
     */
    void showSubscriptionDetails();
}
