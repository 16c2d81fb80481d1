/*
 * Operations the deactivation screen asks of its presenter: load billing details, or submit an
 * addon or plan change.
 */
package app.deactivation;

import mvp.BasePresenter;

public interface DeactivationPresenterContract extends BasePresenter {
    void loadBillingInfo();

    void loadAddonSubscription(String subscriptionType, String planId, String planGroup);

    void loadSubscription(String subscriptionType, String plan, String isUpdatePayment);
}
