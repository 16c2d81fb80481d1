package o1;

import com.fenvatix.sdk.model.peg.billing.CreditCardMethod;
import com.fenvatix.sdk.model.peg.billing.GoogleWalletMethod;
import com.fenvatix.sdk.model.peg.billing.VoucherMethod;

/**
 * The names that PaymentState reports for a way to pay, whatever the app's language: the payment
 * types' names, and a voucher's name as a payment method shows it.
 */
public final class PaymentStrings {

    private PaymentStrings() {
    }

    public static String voucherDisplayName() {
        return "Voucher";
    }

    public static String voucherLabel() {
        return VoucherMethod.PAYMENT_TYPE_VALUE;
    }

    public static String creditCardLabel() {
        return CreditCardMethod.PAYMENT_TYPE_VALUE;
    }

    public static String inAppLabel() {
        return GoogleWalletMethod.PAYMENT_TYPE_VALUE;
    }

    public static String otherLabel() {
        return "other";
    }
}
