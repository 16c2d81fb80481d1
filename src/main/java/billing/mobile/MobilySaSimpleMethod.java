/*
 * Describes a mobile-operator payment option with a fixed title, icon and flags and no plan
 * selection. It uses the Mobily title and icon, needs no detail step, and reports itself
 * unavailable.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class MobilySaSimpleMethod extends MobileOperatorItem {

    public MobilySaSimpleMethod(MobileOperatorMethod sdkMethod) {
        super(sdkMethod);
    }

    /**
     * Returns -1 for every instance.
     */
    @Override public int getPosition() {
        return -1;
    }

    @Override public int getTitleRes() {
        return R.string.payment_method_mobile_mobily;
    }

    @Override public int getIconRes() {
        return R.drawable.mobily_sa;
    }

    @Override public boolean isDetailRequired() {
        return false;
    }

    @Override public boolean isAvailable() {
        return false;
    }
}
