package com.fenvatix.sdk.model.peg.billing.v10;

/**
 * Represents an Apple in-app purchase method
 */

public class AppleMethodV10 extends PaymentMethodV10 {

    /**
     * Shared with the other in-app methods, so the payment type alone cannot tell them apart.
     */
    public static final String PAYMENT_TYPE_VALUE = "IN_APP";

    public AppleMethodV10() {
        setPaymentType(PAYMENT_TYPE_VALUE);
    }

}
