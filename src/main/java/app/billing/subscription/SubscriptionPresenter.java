/*
 * Presenter contract for the subscription screen: account status refresh, payment method check and
 * plan switching.
 */
package app.billing.subscription;

import app.manager.UserApi;

import mvp.BasePresenter;

public interface SubscriptionPresenter extends BasePresenter {
    void updateAccountStatus(boolean bool, UserApi.UserStatus accountType);

    void checkPaymentMethods();

    void switchPlan(String payment);
}
