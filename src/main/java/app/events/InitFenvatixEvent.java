package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The subscription screen opened for a main-package subscription, with its store product (sku).
 */
public class InitFenvatixEvent extends AnalyticsEvent {

    public InitFenvatixEvent(String subName, String sku) {
        hashMap.put("sub_name", subName);
        hashMap.put("sku", sku);
    }
}
