/*
 * A carrier-billing payment read by Gson, whose parameters add the carrier, the subscriber number
 * and the country to the shared billing period.
 */
package com.fenvatix.sdk.model.peg.payments;

import com.google.gson.annotations.SerializedName;

public class CarrierPayment extends Payment {

    public static final String PAYMENT_TYPE_VALUE = "CARRIER_BILLING";

    @SerializedName("payment_method_params")
    public CarrierPaymentParams carrierPaymentParams;

    @Override
    public CarrierPaymentParams getPaymentParams() {
        return carrierPaymentParams;
    }

    @Override
    public String getName() {
        // The name is the carrier from the parameters, so payment_method_params must be present or
        // this call fails with a NullPointerException.
        return carrierPaymentParams.carrier;
    }

    public class CarrierPaymentParams extends PaymentParams {
        public String carrier;

        public String msisdn;

        @SerializedName("country")
        public String country;
    }
}
