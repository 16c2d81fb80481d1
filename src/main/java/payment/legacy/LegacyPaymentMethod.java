/*
 * Adds nothing of its own to BasePaymentMethod; its constructor passes all six plan, price, user,
 * product and recurrence arguments straight to the superclass.
 */
package payment.legacy;

import com.fenvatix.sdk.model.peg.User;

import purchase.BasePaymentMethod;

public class LegacyPaymentMethod extends BasePaymentMethod {
    public LegacyPaymentMethod(String planCode, String priceCurrencyCode, String priceValue, User user, String productCode, boolean recurring) {
        super(planCode, priceCurrencyCode, priceValue, user, productCode, recurring);
    }
}
