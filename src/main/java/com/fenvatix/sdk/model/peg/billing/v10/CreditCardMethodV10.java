/*
 * A credit card payment method that tags itself with the CREDIT_CARD payment type when constructed
 * and carries the cardholder's first and last name, card number, expiry, card type and
 * verification code as plain strings. Its method name falls back to the inherited name when its
 * own is empty.
 */
package com.fenvatix.sdk.model.peg.billing.v10;

import com.fenvatix.sdk.utils.StringUtils;

/**
 * Represents a Credit Card payment
 */

public class CreditCardMethodV10 extends PaymentMethodV10 {

    public static final String PAYMENT_TYPE_VALUE = "CREDIT_CARD";

    private String creditCardMethodName;
    private String creditCardFirstName;
    private String creditCardLastName;
    private String creditCardNumber;
    private String creditCardExpiration;
    private String creditCardType;
    private String creditCardVerificationNumber;

    /**
     * Setting the type in the constructor makes every instance report CREDIT_CARD from
     * getPaymentType without a separate call.
     */
    public CreditCardMethodV10() {
        setPaymentType(PAYMENT_TYPE_VALUE);
    }

    /**
     * Returns the inherited getName value when StringUtils.isEmpty reports creditCardMethodName
     * empty; an empty method name with name "Card" gives "Card", while method name "Primary" gives
     * "Primary".
     */
    public String getCreditCardMethodName() {
        if (StringUtils.isEmpty(creditCardMethodName)) {
            return getName();
        }
        return this.creditCardMethodName;
    }

    public String getCreditCardExpiration() {
        return creditCardExpiration;
    }

    public String getCreditCardFirstName() {
        return creditCardFirstName;
    }

    public String getCreditCardLastName() {
        return creditCardLastName;
    }

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public String getCreditCardType() {
        return creditCardType;
    }

    public String getCreditCardVerificationNumber() {
        return creditCardVerificationNumber;
    }

    public void setCreditCardExpiration(String creditCardExpiration) {
        this.creditCardExpiration = creditCardExpiration;
    }

    public void setCreditCardFirstName(String creditCardFirstName) {
        this.creditCardFirstName = creditCardFirstName;
    }

    public void setCreditCardLastName(String creditCardLastName) {
        this.creditCardLastName = creditCardLastName;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public void setCreditCardType(String creditCardType) {
        this.creditCardType = creditCardType;
    }

    public void setCreditCardVerificationNumber(String creditCardVerificationNumber) {
        this.creditCardVerificationNumber = creditCardVerificationNumber;
    }
}
