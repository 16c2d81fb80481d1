/*
 * Add-on subscriptions are saved as Gson JSON in the preference store and outlive this object.
 * Payment subscriptions are kept only in a field and are lost with the instance.
 */
package app.prefs;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import storage.PreferenceStore;

import java.lang.reflect.Type;
import java.util.List;

public class SubscriptionPrefs extends PreferenceStore implements SubscriptionStore {

    private static final String PREFERENCES_ADDONS_SUBSCRIPTION = "PREFERENCES_ADDONS_SUBSCRIPTION";

    public List<PaymentSubscriptionV10> paymentSubscriptions = null;

    public SubscriptionPrefs(Context context) {
        super(context);
    }

    @Override
    public void setAddonSubscriptions(List<AddonSubscription> subscriptions) {
        // A null or empty list removes the key, so getAddonSubscriptions then returns null instead
        // of an empty list.
        if (subscriptions != null && subscriptions.size() > 0) put(PREFERENCES_ADDONS_SUBSCRIPTION, new Gson().toJson(subscriptions));
        else remove(PREFERENCES_ADDONS_SUBSCRIPTION);
    }

    @Override
    public List<AddonSubscription> getAddonSubscriptions() {
        List<AddonSubscription> addonSubscriptions = null;

        String addonSubscriptionString = (String) get(PREFERENCES_ADDONS_SUBSCRIPTION);
        if (addonSubscriptionString != null) {
            // The TypeToken keeps the element type that List erases at runtime. Without it, Gson
            // would build generic maps instead of AddonSubscription objects.
            Type type = new TypeToken<List<AddonSubscription>>() {}.getType();
            addonSubscriptions = new Gson().fromJson(addonSubscriptionString, type);
        }

        return addonSubscriptions;
    }

    @Override
    public void setPaymentSubscriptions(List<PaymentSubscriptionV10> subscriptions) {
        paymentSubscriptions = subscriptions;
    }

    @Override
    public  List<PaymentSubscriptionV10> getPaymentSubscriptions() {
        return paymentSubscriptions;
    }
}
