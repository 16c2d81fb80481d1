package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The plan that the user's subscription is on.
 */
public class CurrentPlanEvent extends AnalyticsEvent {

    public CurrentPlanEvent(String subName, String planName) {
        hashMap.put("sub_name", subName);
        hashMap.put("plan_name", planName);
    }
}
