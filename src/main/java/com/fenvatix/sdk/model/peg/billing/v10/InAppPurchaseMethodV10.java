/*
 * An in-app payment method that sets the IN_APP type when constructed and reports its in-app
 * method name, falling back to the inherited name when its own is empty.
 */
package com.fenvatix.sdk.model.peg.billing.v10;

import com.fenvatix.sdk.utils.StringUtils;

/**
 * Represents a In App payment method
 */

public class InAppPurchaseMethodV10 extends PaymentMethodV10 {

    public static final String PAYMENT_TYPE_VALUE = "IN_APP";

    private String inAppMethod;

    public InAppPurchaseMethodV10() {
        setPaymentType(PAYMENT_TYPE_VALUE);
    }

    public String getInAppMethod() {
        if (StringUtils.isEmpty(inAppMethod)) {
            return getName();
        }
        return inAppMethod;
    }

}
