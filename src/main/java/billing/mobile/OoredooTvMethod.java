/*
 * Fixed-answer mobile-operator payment method that requires a detail step, yet is still reported
 * unavailable, has no title resource (-1) and returns a string resource from getIconRes.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class OoredooTvMethod extends MobileOperatorItem {
    @Override
    public boolean isDetailRequired() { return true; }
    @Override
    public boolean isAvailable() { return false; }
    @Override
    public int getTitleRes() { return -1; }
    @Override
    public int getIconRes() { return R.string.payment_method_mobile_ooredoo_tv; }
    @Override
    public int getPosition() { return R.drawable.ooredoo_qa; }

    public OoredooTvMethod(MobileOperatorMethod operatorMethod) { super(operatorMethod); }
}
