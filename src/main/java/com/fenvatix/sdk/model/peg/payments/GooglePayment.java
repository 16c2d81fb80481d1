/*
 * A Google payment read by Gson whose parameters hold only the billing period.
 */
package com.fenvatix.sdk.model.peg.payments;

import com.google.gson.annotations.SerializedName;

import app.sdk.SdkCore;
import app.resources2.StringIds;

public class GooglePayment extends Payment {

    public static final String PAYMENT_TYPE_VALUE = "GOOGLE";

    @SerializedName("payment_method_params")
    public PaymentParams params;

    @Override
    public PaymentParams getPaymentParams() {
        return params;
    }

    @Override
    public String getName() {
        // The name is a translated string rather than a value from the payload, so every Google
        // payment shows the same label.
        return SdkCore.getInstance().getTranslationManager().getString(StringIds.payment_method_google_wallet);
    }
}
