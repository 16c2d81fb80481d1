/*
 * A payment method that sets its payment type to VOUCHER when constructed.
 */
package com.fenvatix.sdk.model.peg.billing.v10;

public class VoucherMethodV10 extends PaymentMethodV10{
    public static final String PAYMENT_TYPE_VALUE = "VOUCHER";

    public VoucherMethodV10(){
        setPaymentType(PAYMENT_TYPE_VALUE);
    }

}
