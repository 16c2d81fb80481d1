package events;

import app.analytics.AnalyticsEvent;

/**
 * The user asked to subscribe from a banner: to an add-on, or to a main package (the other name is
 * null).
 */
public class ActivateSubscriptionEvent extends AnalyticsEvent {

    public ActivateSubscriptionEvent(String addonName, String packageName) {
        hashMap.put("addon_name", addonName);
        hashMap.put("package_name", packageName);
    }
}
