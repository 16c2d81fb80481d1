package app.analytics.events;

import app.analytics.AnalyticsEvent;

/**
 * A step of the sign-in screens, under its action.
 */
public class EntitlementEvent extends AnalyticsEvent {

    public enum EntitlementAction {
        user_navigates_away_from_login_screen
    }

    public EntitlementEvent(EntitlementAction action) {
        hashMap.put("action", action.name());
    }
}
