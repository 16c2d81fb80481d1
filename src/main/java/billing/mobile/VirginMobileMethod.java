/*
 * Mobile-operator payment item with fixed answers: -1 instead of a title id, the virgin string id
 * from getIconRes and the virgin_sa drawable from getPosition. It is never available and needs no
 * detail. It has no PlanSelector methods and offers no durations.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class VirginMobileMethod extends MobileOperatorItem {

    public VirginMobileMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_virgin;
    }

    @Override
    public int getPosition() {
        return R.drawable.virgin_sa;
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
