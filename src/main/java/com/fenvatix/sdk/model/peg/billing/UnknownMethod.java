package com.fenvatix.sdk.model.peg.billing;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

/**
 * Wraps a payment method
 */

public class UnknownMethod extends PaymentMethodV10 {

}
