/*
 * The abstract base for payment records read by Gson: it holds the common id, date, amounts,
 * currency and country fields, and each subclass supplies its own parameters object and display
 * name.
 */
package com.fenvatix.sdk.model.peg.payments;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;

public abstract class Payment {

    /**
     * The JSON key that names the payment type; each subclass holds the value for this field in
     * its PAYMENT_TYPE_VALUE.
     */
    public static final String PAYMENT_TYPE_KEY = "payment_method_name";

    public String id;
    public String date;
    public String description;

    public double amount;
    public String amount_currency;
    public double amount_net;
    public double amount_vat;
    public String currency;
    public String iso_country_code;

    @SerializedName(PAYMENT_TYPE_KEY)
    public String paymentMethodName;

    public abstract PaymentParams getPaymentParams();

    public abstract String getName();

    public static class PaymentParams {
        @SerializedName("billing_period")
        public PaymentPlan.DURATION period;
    }

}
