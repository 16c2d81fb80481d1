/*
 * Describes a mobile-operator payment option with fixed display values and no plan selection. It
 * shares its title and icon resources with the plan-selecting Oman variant, needs no detail step,
 * and reports itself unavailable.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class OoredooOmanBasicMethod extends MobileOperatorItem {

    public OoredooOmanBasicMethod(MobileOperatorMethod sdkMethod) {
        super(sdkMethod);
    }

    /**
     * Returns -1 for every instance.
     */
    @Override public int getPosition() {
        return -1;
    }

    @Override public int getTitleRes() {
        return R.string.payment_method_mobile_ooredoo_oman;
    }

    @Override public int getIconRes() {
        return R.drawable.ooredoo_om;
    }

    @Override public boolean isDetailRequired() {
        return false;
    }

    @Override public boolean isAvailable() {
        return false;
    }
}
