package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The subscription screen opened for a sports-only subscription, with its store product (sku).
 */
public class InitSportsEvent extends AnalyticsEvent {

    public InitSportsEvent(String subName, String sku) {
        hashMap.put("sub_name", subName);
        hashMap.put("sku", sku);
    }
}
