/*
 * Describes a mobile-operator payment option with constant display values and no plan selection.
 * It returns true for isDetailRequired, so it asks for a detail step, and it reports itself
 * unavailable.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class OoredooQaMethod extends MobileOperatorItem {

    public OoredooQaMethod(MobileOperatorMethod sdkMethod) {
        super(sdkMethod);
    }

    /**
     * Returns -1 for every instance.
     */
    @Override public int getPosition() {
        return -1;
    }

    @Override public int getTitleRes() {
        return R.string.payment_method_mobile_ooredoo;
    }

    @Override public int getIconRes() {
        return R.drawable.ooredoo_qa;
    }

    @Override public boolean isDetailRequired() {
        return true;
    }

    @Override public boolean isAvailable() {
        return false;
    }
}
