package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The user went on to add another subscription (its name).
 */
public class AddMoreSubsEvent extends AnalyticsEvent {

    public AddMoreSubsEvent(String subscriptionName) {
        hashMap.put("subscription_name", subscriptionName);
    }
}
