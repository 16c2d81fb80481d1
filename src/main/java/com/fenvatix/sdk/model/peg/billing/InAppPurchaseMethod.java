/*
 * Payment method of type IN_APP that refuses deactivation and reports an in-app method name.
 */
package com.fenvatix.sdk.model.peg.billing;

import com.fenvatix.sdk.utils.StringUtils;

public class InAppPurchaseMethod extends PaymentMethod{
    public static final String PAYMENT_TYPE_VALUE = "IN_APP";

    private String inAppMethod;

    public String getInAppMethod() {
        // When StringUtils.isEmpty accepts inAppMethod, the inherited name field is used instead.
        if (StringUtils.isEmpty(inAppMethod)) return getName();
        else return inAppMethod;
    }

    @Override
    public boolean isDeactivationAllowed() {
        return false;
    }
}
