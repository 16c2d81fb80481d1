/*
 * Wraps a list of PaymentMethodV10 entries. The getter and setter store and return the same list
 * reference, with no copying and no replacement of null.
 */
package com.fenvatix.sdk.model.peg;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import java.util.List;

public class PaymentMethodResponse {

    private List<PaymentMethodV10> paymentMethods;

    public List<PaymentMethodV10> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<PaymentMethodV10> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}
