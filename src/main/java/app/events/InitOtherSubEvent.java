package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The subscription screen opened for any other subscription.
 */
public class InitOtherSubEvent extends AnalyticsEvent {

    public InitOtherSubEvent(String subName) {
        hashMap.put("sub_name", subName);
    }
}
