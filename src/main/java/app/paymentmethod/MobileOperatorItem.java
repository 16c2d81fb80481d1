/*
 * Base for mobile-operator payment entries that hold a MobileOperatorMethod. Subclasses supply the
 * icon, title, position, availability and whether details are required; isUnavailable is simply
 * the negation of isAvailable.
 */
package app.paymentmethod;

import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

import org.jetbrains.annotations.NotNull;

public abstract class MobileOperatorItem extends PaymentMethodHolder<MobileOperatorMethod> {
    public abstract int getIconRes();

    public abstract int getPosition();

    public abstract int getTitleRes();

    public abstract boolean isAvailable();

    public abstract boolean isDetailRequired();

    public boolean isUnavailable() {
        return !isAvailable();
    }

    public MobileOperatorItem(@NotNull MobileOperatorMethod method) {
        super(method);
    }
}
