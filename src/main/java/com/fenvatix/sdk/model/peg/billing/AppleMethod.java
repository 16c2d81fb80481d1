/*
 * Payment method of type apple_iap that always refuses deactivation.
 */
package com.fenvatix.sdk.model.peg.billing;

public class AppleMethod extends PaymentMethod{
    public static final String PAYMENT_TYPE_VALUE = "apple_iap";

    @Override
    public boolean isDeactivationAllowed() {
        return false;
    }
}
