package events;

import app.analytics.AnalyticsEvent;

/**
 * The user opened the details of a subscription from a banner.
 */
public class SubscriptionDetailsEvent extends AnalyticsEvent {

    public SubscriptionDetailsEvent(String subscriptionName) {
        hashMap.put("subscription_name", subscriptionName);
    }
}
