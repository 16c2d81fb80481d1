package events;

import app.analytics.AnalyticsEvent;

/**
 * The user chose a payment plan (its name and the method-of-payment detail it makes).
 */
public class PlanSelectionEvent extends AnalyticsEvent {

    public PlanSelectionEvent(String planName, String mopDetail) {
        hashMap.put("plan_name", planName);
        hashMap.put("mop_detail", mopDetail);
    }
}
