/*
 * Fixed-answer mobile-operator payment method, unavailable and without a detail step; unlike the
 * other methods here, getTitleRes returns a real string resource rather than -1.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class SharafMethod extends MobileOperatorItem {
    @Override
    public boolean isDetailRequired() { return false; }
    @Override
    public boolean isAvailable() { return false; }
    @Override
    public int getTitleRes() { return R.string.payment_method_mobile_cedarcom_contact_email; }
    @Override
    public int getIconRes() { return R.string.payment_method_mobile_sharaf; }
    @Override
    public int getPosition() { return R.drawable.sharafdg_ae; }

    public SharafMethod(MobileOperatorMethod operatorMethod) { super(operatorMethod); }
}
