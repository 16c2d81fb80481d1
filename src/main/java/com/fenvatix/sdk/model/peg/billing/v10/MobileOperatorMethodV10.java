/*
 * A mobile carrier payment method that sets the MOBILE_CARRIER type when constructed and reports
 * its operator, falling back to the inherited name when the operator is empty.
 */
package com.fenvatix.sdk.model.peg.billing.v10;

import com.fenvatix.sdk.utils.StringUtils;

/**
 * Represents a Mobile Operator payment method
 */

public class MobileOperatorMethodV10 extends PaymentMethodV10 {

    public static final String PAYMENT_TYPE_VALUE = "MOBILE_CARRIER";

    private String operator;

    public MobileOperatorMethodV10() {
        setPaymentType(PAYMENT_TYPE_VALUE);
    }

    public String getOperator() {
        if (StringUtils.isEmpty(operator)) {
            return getName();
        }
        return this.operator;
    }

}
