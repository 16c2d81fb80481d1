/*
 * Declares the "voucher" payment type value and reports deactivation as allowed for every
 * instance.
 */
package com.fenvatix.sdk.model.peg.billing;

/**
 * Represents Voucher payment method object.
 */

public class VoucherMethod extends PaymentMethod {

    public static final String PAYMENT_TYPE_VALUE = "voucher";

    @Override
    public boolean isDeactivationAllowed() {
        return true;
    }
}
