/*
 * Gets and sets the payment and add-on subscription lists. SubscriptionPrefs persists only the
 * add-on list and keeps the payment list in memory.
 */
package app.prefs;

import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import java.util.List;

public interface SubscriptionStore {
    void setPaymentSubscriptions(final List<PaymentSubscriptionV10> subscriptions);

    void setAddonSubscriptions(List<AddonSubscription> subscriptionList);

    List<AddonSubscription> getAddonSubscriptions();

    List<PaymentSubscriptionV10> getPaymentSubscriptions();
}
