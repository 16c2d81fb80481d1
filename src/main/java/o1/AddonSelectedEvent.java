package o1;

import app.analytics.AnalyticsEvent;

/**
 * The user chose an add-on that belongs to another (parent) subscription.
 */
public class AddonSelectedEvent extends AnalyticsEvent {

    public AddonSelectedEvent(String addonName, String parentName) {
        hashMap.put("addon_name", addonName);
        hashMap.put("parent_name", parentName);
    }
}
