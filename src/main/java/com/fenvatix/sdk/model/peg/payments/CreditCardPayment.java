/*
 * A credit-card payment read by Gson, with parameters holding the card number and card type
 * alongside the shared billing period.
 */
package com.fenvatix.sdk.model.peg.payments;

import com.google.gson.annotations.SerializedName;

public class CreditCardPayment extends Payment {

    public static final String PAYMENT_TYPE_VALUE = "CREDIT_CARD";

    @SerializedName("payment_method_params")
    private CreditCardPaymentParams params;

    @Override
    public CreditCardPaymentParams getPaymentParams() {
        return params;
    }

    @Override
    public String getName() {
        // The displayed name is the card type, so the parameters must be present; a missing
        // card_type gives a null name.
        return params.cardType;
    }

    public static class CreditCardPaymentParams extends PaymentParams {

        @SerializedName("card_number")
        public String cardNumber;

        @SerializedName("card_type")
        public String cardType;

    }
}
