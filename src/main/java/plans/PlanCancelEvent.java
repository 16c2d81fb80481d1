package plans;

import app.analytics.AnalyticsEvent;

/**
 * The user closed the concurrency message without upgrading (the subscription and the plan in use).
 */
public class PlanCancelEvent extends AnalyticsEvent {
    public PlanCancelEvent(String subscriptionName, String planName) {
        hashMap.put("subscription_name", subscriptionName);
        hashMap.put("plan_name", planName);
    }
}
