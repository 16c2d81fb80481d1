package events;

import com.fenvatix.sdk.model.peg.User;

import purchase.BasePaymentMethod;

/**
 * A choice on the download settings screen: the screen, the action and its detail, with the user,
 * the network type and whether the user is signed in.
 */
public class DownloadRequest extends BasePaymentMethod {

    public DownloadRequest(String screenName, String action, String detail, User user, String networkType, boolean authenticated) {
        super(screenName, action, detail, user, networkType, authenticated);
    }
}
