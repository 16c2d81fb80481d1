package events;

import app.analytics.AnalyticsEvent;

/**
 * The subscription payment screen was shown for this subscription.
 */
public class ViewEvent extends AnalyticsEvent {

    public ViewEvent(String subscriptionName) {
        hashMap.put("subscription_name", subscriptionName);
    }
}
