/*
 * Mobile-operator payment item with fixed answers only: -1 in place of a title id, a string id
 * from getIconRes and a drawable id from getPosition. It is never available and needs no detail.
 * It does not implement PlanSelector and offers no durations.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class AsiacellIraqMethod extends MobileOperatorItem {

    public AsiacellIraqMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_asiacell;
    }

    @Override
    public int getPosition() {
        return R.drawable.asiacellbundle_iq;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isDetailRequired() {
        return false;
    }
}
