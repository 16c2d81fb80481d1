/*
 * Builds request-body maps for changing a billing account's state. One map asks to return to the
 * active state; the other asks to self-deactivate, with a reason and free text. Each call returns
 * a new HashMap that the caller owns.
 */
package com.fenvatix.sdk.model.mapper;

import java.util.HashMap;

/**
 * The type Billing accounts mapper.
 */
public class BillingAccountsMapper {

    /**
     * These are account state strings; the methods below send one of them under the requestedState
     * key.
     */
    public static final String STATE_ACTIVE = "Active";
    public static final String STATE_VISITOR = "Visitor";
    public static final String STATE_PROSPECT = "Prospect";
    public static final String STATE_DISCONNECTED = "Disconnected";
    public static final String SELF_DEACTIVATED = "Self-deactivated";

    /**
     * Cancel deactivation map.
     *
     * @return the map
     */
    public static HashMap<String, Object> cancelDeactivation() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("requestedState", STATE_ACTIVE);
        return map;
    }

    /** Cancel subscription.
     *
     * @return the map
     */
    public static HashMap<String, Object> cancelSubscription(String deactivationReason, String deactivationText) {
        // A null reason or text is stored as a null entry rather than left out, because HashMap
        // accepts null values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("requestedState", SELF_DEACTIVATED);
        map.put("deactivationReason", deactivationReason);
        map.put("deactivationText", deactivationText);
        return map;
    }
}
