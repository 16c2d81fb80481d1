/*
 * Chooses the presenter for an in-app purchase method by its in-app method string:
 * createPaymentMethod reads it, resolveProvider maps empty input or any exception to UNKNOWN, and
 * matchProvider compares it for exact, case-sensitive equality with each provider value.
 * google_iap leads to GoogleWalletPaymentMethod, apple_iap to ApplePaymentMethod, and anything
 * else to UnknownPaymentMethod.
 */
package payment.factory;

import com.fenvatix.sdk.model.peg.billing.v10.InAppPurchaseMethodV10;
import com.fenvatix.sdk.utils.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import app.paymentmethod.ApplePaymentMethod;
import app.paymentmethod.GoogleWalletPaymentMethod;
import app.paymentmethod.PaymentMethodPresenter;
import app.paymentmethod.UnknownPaymentMethod;

public final class InAppMethodFactory {

    public enum InAppProvider {
        GOOGLE_IAP("google_iap"),
        APPLE_IAP("apple_iap"),
        UNKNOWN("unknown");

        /**
         * Changing it through setValue changes which string the shared constant matches, for every
         * caller.
         */
        private String value;

        InAppProvider(String value){
            this.value = value;
        }

        public final String getValue(){
            return value;
        }

        public final void setValue(String value){
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            this.value = value;
        }
    }

    public final PaymentMethodPresenter createPaymentMethod(InAppPurchaseMethodV10 inAppPurchaseMethod) {
        Intrinsics.checkNotNullParameter(inAppPurchaseMethod, "inAppPurchaseMethod");
        PaymentMethodPresenter result;
        String inAppMethod = inAppPurchaseMethod.getInAppMethod();
        // Throws on a null method string before resolveProvider can fall back to UNKNOWN.
        Intrinsics.checkNotNullExpressionValue(inAppMethod, "inAppPurchaseMethod.getInAppMethod()");
        InAppProvider provider = resolveProvider(inAppMethod);
        switch (provider) {
            case GOOGLE_IAP: {
                result = new GoogleWalletPaymentMethod(inAppPurchaseMethod);
                break;
            }

            case APPLE_IAP: {
                result = new ApplePaymentMethod(inAppPurchaseMethod);
                break;
            }

            // Also taken when the string is exactly "unknown".
            default:{
                result = new UnknownPaymentMethod(inAppPurchaseMethod);
                break;
            }
        }

        return result;
    }

    public final InAppProvider resolveProvider(String name){
        InAppProvider result = InAppProvider.UNKNOWN;

        if (!StringUtils.isEmpty(name)) {
            try {
                result = matchProvider(name);
            } catch (Exception e) {
                result = InAppProvider.UNKNOWN;
            }
        }

        return result;
    }

    public final InAppProvider matchProvider(String name) {
        InAppProvider result = InAppProvider.UNKNOWN;

        for (InAppProvider item : InAppProvider.values()){
            // The whole string has to match, unlike the substring test in the credit-card factory:
            // "google_iap" gives GOOGLE_IAP, while "Google_IAP" or "google_iap_v2" give UNKNOWN.
            if (item.getValue().equals(name)) {
                result = item;
                break;
            }
        }

        return result;
    }
}
