/*
 * Mobile-operator payment item whose every answer is fixed: -1 rather than a resource id for the
 * title, a string id from getIconRes and a drawable id from getPosition. It is never available but
 * requires detail. It does not implement PlanSelector, so it offers no durations.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class AnghamiLebanonMethod extends MobileOperatorItem {

    public AnghamiLebanonMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_anghami;
    }

    @Override
    public int getPosition() {
        return R.drawable.anghami_lb;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isDetailRequired() {
        return true;
    }
}
