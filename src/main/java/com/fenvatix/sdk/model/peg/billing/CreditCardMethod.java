/*
 * Credit card payment method that carries cardholder, card, customer and merchant details as plain
 * fields and always allows deactivation. Its name comes from paymentMethod rather than the
 * inherited name field, and the method name falls back to that same value when its own field is
 * empty. isLannotixMethod is a substring test on paymentMethod.
 */
package com.fenvatix.sdk.model.peg.billing;

import com.fenvatix.sdk.utils.StringUtils;

public class CreditCardMethod extends PaymentMethod {
    public static final String PAYMENT_TYPE_VALUE = "credit card";

    /**
     * Card data is stored and returned as given, with no checks.
     */
    private String creditCardExpiration;
    private String creditCardFirstName;
    private String creditCardLastName;
    private String creditCardNumber;
    private String creditCardType;

    private String creditCardMethodName;
    /**
     * The verification number and pin are held as plain strings alongside the card number, and
     * their getters return them unchanged.
     */
    private String creditCardVerificationNumber;
    private String currency;
    private String customerBillingEmail;
    private String customerIp;
    private String language;
    private String merchantReference;
    private String pin;
    private String token;

    @Override
    public boolean isDeactivationAllowed() {
        // Always true here, unlike the apple_iap and IN_APP methods.
        return true;
    }

    public String getCreditCardMethodName() {
        // Falls back when StringUtils.isEmpty accepts the field. Because getName is overridden
        // below, the fallback is paymentMethod, not the name field. Example: an empty
        // creditCardMethodName with paymentMethod "lannotix_cc" gives "lannotix_cc".
        if (StringUtils.isEmpty(creditCardMethodName)) return getName();
        else return creditCardMethodName;
    }

    public String getCreditCardExpiration() {
        return creditCardExpiration;
    }

    public String getCreditCardFirstName() { return creditCardFirstName; }

    public String getCreditCardLastName() { return creditCardLastName; }

    public String getCreditCardNumber() { return creditCardNumber; }

    public String getCreditCardType() { return creditCardType; }

    public String getCreditCardVerificationNumber() { return creditCardVerificationNumber; }

    public String getCurrency() { return currency; }

    public String getCustomerBillingEmail() { return customerBillingEmail; }

    public String getCustomerIp() { return customerIp; }

    public String getLanguage() { return language; }

    public String getMerchantReference() { return merchantReference; }

    @Override
    public String getName() { return getPaymentMethod(); }

    public String getPin() { return pin; }

    public String getToken() {
        return token;
    }

    /**
     * This is a case-sensitive substring test: "lannotix_cc" matches, "LannoTix" does not. A null
     * paymentMethod yields false.
     */
    public boolean isLannotixMethod(){
        return getPaymentMethod() != null && getPaymentMethod().contains(LANNOTIX);
    }

    public void setCreditCardExpiration(String creditCardExpiration) { this.creditCardExpiration = creditCardExpiration; }

    public void setCreditCardFirstName(String creditCardFirstName) { this.creditCardFirstName = creditCardFirstName; }

    public void setCreditCardLastName(String creditCardLastName) { this.creditCardLastName = creditCardLastName; }

    public void setCreditCardNumber(String creditCardNumber) { this.creditCardNumber = creditCardNumber; }

    public void setCreditCardType(String creditCardType) { this.creditCardType = creditCardType; }

    public void setCreditCardVerificationNumber(String creditCardVerificationNumber) { this.creditCardVerificationNumber = creditCardVerificationNumber; }

    public void setCurrency(String currency) { this.currency = currency; }

    public void setCustomerBillingEmail(String customerBillingEmail) { this.customerBillingEmail = customerBillingEmail; }

    public void setCustomerIp(String customerIp) { this.customerIp = customerIp; }

    public void setLanguage(String language) { this.language = language; }

    public void setMerchantReference(String merchantReference) { this.merchantReference = merchantReference; }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Matched anywhere inside paymentMethod by isLannotixMethod.
     */
    public static final String LANNOTIX = "lannotix";


}
