/*
 * Wraps a list of addon subscriptions; the getter returns the same ArrayList reference the setter
 * stored, with no copy, and null until set.
 */
package com.fenvatix.sdk.model.peg.addons;

import java.util.ArrayList;

public class AddonsResponse {
    private ArrayList<AddonSubscription> addonSubscriptionList;
    
    public ArrayList<AddonSubscription> getAddonSubscriptionList() {
        return addonSubscriptionList;
    }
    
    public void setAddonSubscriptionList(ArrayList<AddonSubscription> addonSubscriptionList) {
        this.addonSubscriptionList = addonSubscriptionList;
    }
}
