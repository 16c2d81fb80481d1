package plans;

import app.analytics.AnalyticsEvent;

/**
 * The user chose to upgrade from the concurrency message (the subscription and the plan in use).
 */
public class PlanSwitchEvent extends AnalyticsEvent {
    public PlanSwitchEvent(String subscriptionName, String planName) {
        hashMap.put("subscription_name", subscriptionName);
        hashMap.put("plan_name", planName);
    }
}
