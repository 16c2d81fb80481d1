package app.payment;

import com.fenvatix.sdk.model.peg.User;

import purchase.BasePaymentMethod;

/**
 * The payment screen left with "pay later": the screen, the UI and content actions, with the user,
 * the network type and whether the user is signed in.
 */
public final class PayLaterEvent extends BasePaymentMethod {
    public PayLaterEvent(String screenName, String uiAction, String contentAction, User user, String networkType, boolean authenticated) {
        super(screenName, uiAction, contentAction, user, networkType, authenticated);
    }
}
