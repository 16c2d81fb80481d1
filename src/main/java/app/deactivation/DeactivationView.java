/*
 * Callbacks the deactivation presenter calls on its screen: showing billing-derived dates and ids,
 * signalling loaded data, opening subscription details, or closing.
 */
package app.deactivation;

import com.fenvatix.sdk.model.peg.Subscription;

import mvp.BaseView;

public interface DeactivationView extends BaseView {
    void showDeactivationInfo(boolean reactivationEnabled, boolean isManaged, String[] deactivationDates,
                              String subscriptionId, String subscriptionType);

    void onDataLoaded();

    void openSubscriptionDetails(Subscription subscription);

    void closeScreen();
}
