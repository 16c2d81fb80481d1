package app.payment.legacy;

import com.fenvatix.sdk.model.peg.User;

import app.analytics.AnalyticsEvent;

/**
 * A subscription step's screen view in the older event form: the step, the screen, its label and
 * value, the user's state, the session, the user and the country.
 */
public final class LegacyAnalyticsEvent extends AnalyticsEvent {
    public final User user;

    public LegacyAnalyticsEvent(String step, String screenName, String label, String value, String userState, String sessionInfo, User user, String country) {
        this.user = user;
        hashMap.put("step", step);
        hashMap.put("screen", screenName);
        hashMap.put("label", label);
        hashMap.put("value", value);
        hashMap.put("userState", userState);
        hashMap.put("session", sessionInfo);
        hashMap.put("country", country);
    }
}
