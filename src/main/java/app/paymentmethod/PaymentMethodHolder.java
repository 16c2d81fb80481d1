/*
 * Keeps one payment method in a public final field that is set once by the constructor.
 */
package app.paymentmethod;

import com.fenvatix.sdk.model.peg.billing.PaymentMethod;

public abstract class PaymentMethodHolder<T extends PaymentMethod> {
    public final T method;

    public PaymentMethodHolder(T method) {
        this.method = method;
    }
}
