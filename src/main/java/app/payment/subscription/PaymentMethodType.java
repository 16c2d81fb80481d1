/*
 * Kinds of payment method a subscription can be paid with.
 */
package app.payment.subscription;

public enum PaymentMethodType {
    GOOGLE_IAP,
    CREDIT_CARD,
    OPERATOR,
    VOUCHER;
}
