/*
 * Picks the presenter for a credit-card billing method from the provider text inside its method
 * name. createPaymentMethod reads the name, resolveProvider turns empty input or any thrown
 * exception into UNKNOWN, and matchProvider does a case-sensitive substring search over the
 * provider constants. LANNOTIX yields a CreditCardPlanPaymentMethod, CREDIT_CARD a
 * CreditCardPaymentMethod, and everything else an UnknownPaymentMethod wrapping the same input.
 */
package payment.factory;

import com.fenvatix.sdk.model.peg.billing.v10.CreditCardMethodV10;
import com.fenvatix.sdk.utils.StringUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.paymentmethod.CreditCardPaymentMethod;
import app.paymentmethod.CreditCardPlanPaymentMethod;
import app.paymentmethod.PaymentMethodPresenter;
import app.paymentmethod.UnknownPaymentMethod;

public final class CreditCardMethodFactory {

    public enum CreditCardProvider {
        LANNOTIX("lannotix"),
        CREDIT_CARD("credit card"),
        UNKNOWN("unknown");

        /**
         * Mutable through setValue, and since each constant is a single shared instance, a change
         * alters matching for every later call in the process.
         */
        private String value;

        CreditCardProvider(String value){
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

    public final PaymentMethodPresenter createPaymentMethod(CreditCardMethodV10 creditCardMethod) {
        Intrinsics.checkNotNullParameter(creditCardMethod, "creditCardMethod");
        PaymentMethodPresenter result;
        String providerValue = creditCardMethod.getCreditCardMethodName();
        // A null method name throws here, so it never reaches the UNKNOWN fallback in
        // resolveProvider.
        Intrinsics.checkNotNullExpressionValue(providerValue, "creditCardMethod.creditCardMethodName");
        CreditCardProvider provider = resolveProvider(providerValue);
        switch (provider) {
            case LANNOTIX: {
                result = new CreditCardPlanPaymentMethod(creditCardMethod);
                break;
            }

            case CREDIT_CARD: {
                result = new CreditCardPaymentMethod(creditCardMethod);
                break;
            }

            // Reached for UNKNOWN, the only constant without its own case.
            default:{
                result = new UnknownPaymentMethod(creditCardMethod);
                break;
            }
        }

        return result;
    }

    public final CreditCardProvider resolveProvider(String name){
       CreditCardProvider result = CreditCardProvider.UNKNOWN;

        if (!StringUtils.isEmpty(name)) {
            try {
                result = matchProvider(name);
            } catch (Exception e) {
                result = CreditCardProvider.UNKNOWN;
            }
        }

        return result;
    }

    // The method name only has to include the provider value, not equal it.
    public final CreditCardProvider matchProvider(String name) {
        CreditCardProvider result = CreditCardProvider.UNKNOWN;

        // Constants are tried in declaration order and the first match wins, so LANNOTIX takes
        // priority over CREDIT_CARD when both could match.
        for (CreditCardProvider item : CreditCardProvider.values()){
            // ignoreCase is false, so case matters: "lannotix monthly" gives LANNOTIX, but "Credit
            // Card" matches nothing and stays UNKNOWN.
            if (StringsKt.contains(name, item.getValue(), false)) {
                result = item;
                break;
            }
        }

        return result;
    }
}
