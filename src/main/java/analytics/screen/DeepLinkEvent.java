package analytics.screen;

import com.fenvatix.sdk.model.peg.User;

import analytics.event.ScreenType;
import app.analytics.AnalyticsEvent;

/**
 * A screen the user opened: its page name and extra, with the user, the network and whether the
 * user is signed in.
 */
public final class DeepLinkEvent extends AnalyticsEvent {
    public DeepLinkEvent(String page, String extra, ScreenType type, User user, String networkType, boolean authenticated) {
        hashMap.put("screen", page);
        hashMap.put("screen_extra", extra);
        hashMap.put("screen_type", type != null ? type.name() : null);
        hashMap.put("user_id", user != null ? user.getGlobalUserId() : null);
        hashMap.put("network_type", networkType);
        hashMap.put("authenticated", authenticated);
    }
}
