package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The user's subscription can be downgraded to this plan.
 */
public class SubDowngradeAvailableEvent extends AnalyticsEvent {

    public SubDowngradeAvailableEvent(String subName, String planName) {
        hashMap.put("sub_name", subName);
        hashMap.put("plan_name", planName);
    }
}
