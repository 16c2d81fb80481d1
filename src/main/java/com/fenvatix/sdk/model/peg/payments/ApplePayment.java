/*
 * An Apple payment read by Gson: its parameters come from the "payment_method_params" field, and
 * its display name is the inherited payment method name.
 */
package com.fenvatix.sdk.model.peg.payments;

import com.google.gson.annotations.SerializedName;

public class ApplePayment extends Payment {

    public static final String PAYMENT_TYPE_VALUE = "APPLE";

    @SerializedName("payment_method_params")
    private PaymentParams params;

    @Override
    public PaymentParams getPaymentParams() {
        return params;
    }

    @Override
    public String getName() {
        return paymentMethodName;
    }
}
