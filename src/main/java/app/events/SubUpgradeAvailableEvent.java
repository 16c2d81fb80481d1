package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The user's subscription can be upgraded to this plan.
 */
public class SubUpgradeAvailableEvent extends AnalyticsEvent {

    public SubUpgradeAvailableEvent(String subName, String planName) {
        hashMap.put("sub_name", subName);
        hashMap.put("plan_name", planName);
    }
}
