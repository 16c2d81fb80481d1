/*
 * Dispatches a v10 payment method by its payment type string to the matching factory, or builds a
 * VoucherPaymentMethod directly. Each call creates a fresh factory; the factories have no fields,
 * so nothing carries over between calls.
 */
package payment.factory;

import com.fenvatix.sdk.model.peg.billing.v10.InAppPurchaseMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.MobileOperatorMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.CreditCardMethodV10;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

import kotlin.jvm.internal.Intrinsics;

import app.paymentmethod.PaymentMethodPresenter;
import app.paymentmethod.VoucherPaymentMethod;

public final class PaymentMethodFactory {

    public final PaymentMethodPresenter createPaymentMethod(PaymentMethodV10 paymentMethod) {
        PaymentMethodPresenter result;

        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        String paymentType = paymentMethod.getPaymentType();
        if (paymentType != null) {
            // Matching is exact and case-sensitive; "voucher" or any other string ends in the null
            // return below.
            switch (paymentType) {
                case "IN_APP":
                    // The casts assume the payment type agrees with the runtime subclass; if it
                    // does not, a ClassCastException is thrown.
                    result = new InAppMethodFactory().createPaymentMethod((InAppPurchaseMethodV10) paymentMethod);
                    return result;
                case "MOBILE_CARRIER":
                    result = new MobileOperatorFactory().createPaymentMethod((MobileOperatorMethodV10) paymentMethod);
                    return result;
                case "VOUCHER":
                    result = new VoucherPaymentMethod(paymentMethod);
                    return result;
                case "CREDIT_CARD":
                    result = new CreditCardMethodFactory().createPaymentMethod((CreditCardMethodV10) paymentMethod);
                    return result;
            }
        }

        // Also returned for a null payment type.
        return null;
    }

}
