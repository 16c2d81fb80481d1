/*
 * Describes a mobile-operator payment option with a constant title, icon and flags and no plan
 * selection. It needs no detail step and reports itself unavailable.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class OmantelHbbMethod extends MobileOperatorItem {

    public OmantelHbbMethod(MobileOperatorMethod sdkMethod) {
        super(sdkMethod);
    }

    /**
     * Returns -1 for every instance.
     */
    @Override public int getPosition() {
        return -1;
    }

    @Override public int getTitleRes() {
        return R.string.payment_method_mobile_omantel;
    }

    @Override public int getIconRes() {
        return R.drawable.omantel_hbb;
    }

    @Override public boolean isDetailRequired() {
        return false;
    }

    @Override public boolean isAvailable() {
        return false;
    }
}
