package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The user may take the promotion of this subscription plan.
 */
public class PromoEligibleEvent extends AnalyticsEvent {

    public PromoEligibleEvent(String subName, String planName) {
        hashMap.put("sub_name", subName);
        hashMap.put("plan_name", planName);
    }
}
