/*
 * A page of payment history: the list of payments plus a "results_meta" block that carries the
 * last date.
 */
package com.fenvatix.sdk.model.peg.payments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentHistory {
    public List<Payment> payments;
    @SerializedName("results_meta")
    public PaymentsMeta meta;

    public static class PaymentsMeta {
        @SerializedName("last_date")
        public String lastDate;
    }
}
