package purchase;

import app.analytics.AnalyticsEvent;

import com.fenvatix.sdk.model.peg.User;

/**
 * A step of the sign-up and payment flow, sent as an item event: the event name (the step's
 * action), the action, the item (the step or the payment method), with the user, the network type
 * and whether the user is signed in.
 */
public class BasePaymentMethod extends AnalyticsEvent {

    public final String eventName;
    public final String action;
    public final String itemName;
    public final User user;
    public final String networkType;
    public final boolean authenticated;

    public BasePaymentMethod(String eventName, String action, String itemName, User user, String networkType, boolean authenticated) {
        this.eventName = eventName;
        this.action = action;
        this.itemName = itemName;
        this.user = user;
        this.networkType = networkType;
        this.authenticated = authenticated;
    }

    public String getEventName() {
        return eventName;
    }

    public String getItemName() {
        return itemName;
    }
}
