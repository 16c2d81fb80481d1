/*
 * Payment method of type mobile operator that allows deactivation and reports an operator name.
 */
package com.fenvatix.sdk.model.peg.billing;

import com.fenvatix.sdk.utils.StringUtils;

public class MobileOperatorMethod extends PaymentMethod{
    public static final String PAYMENT_TYPE_VALUE = "mobile operator";

    private String operator;

    public String getOperator() {
        // When StringUtils.isEmpty accepts operator, the inherited name field is used instead.
        if (StringUtils.isEmpty(operator)) return getName();
        else return operator;
    }

    @Override
    public boolean isDeactivationAllowed() {
        return true;
    }
}
