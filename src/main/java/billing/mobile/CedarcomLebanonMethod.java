/*
 * Mobile-operator payment item with fixed answers. Its title is the cedarcom contact-email string
 * id instead of -1. getIconRes returns a string id and getPosition a drawable id. It is never
 * available but requires detail. It does not implement PlanSelector and offers no duration choice.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class CedarcomLebanonMethod extends MobileOperatorItem {

    public CedarcomLebanonMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return R.string.payment_method_mobile_cedarcom_contact_email;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_cedarcom;
    }

    @Override
    public int getPosition() {
        return R.drawable.cedarcom_lb;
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
