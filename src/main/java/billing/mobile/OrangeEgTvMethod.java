/*
 * Fixed-answer mobile-operator payment method that requires a detail step and shares its icon
 * string and drawable with OrangeEgMethod; it is reported unavailable and has no title resource
 * (-1).
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class OrangeEgTvMethod extends MobileOperatorItem {
    @Override
    public boolean isDetailRequired() { return true; }
    @Override
    public boolean isAvailable() { return false; }
    @Override
    public int getTitleRes() { return -1; }
    @Override
    public int getIconRes() { return R.string.payment_method_mobile_orange; }
    @Override
    public int getPosition() { return R.drawable.orange_eg; }

    public OrangeEgTvMethod(MobileOperatorMethod operatorMethod) { super(operatorMethod); }
}
