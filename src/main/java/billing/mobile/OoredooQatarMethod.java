/*
 * Describes a mobile-operator payment method through fixed answers only: unavailable, no detail
 * step, no title resource (-1), a string resource from getIconRes and a drawable from getPosition.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;

public final class OoredooQatarMethod extends MobileOperatorItem {
    @Override
    public boolean isDetailRequired() { return false; }
    @Override
    public boolean isAvailable() { return false; }
    @Override
    public int getTitleRes() { return -1; }
    @Override
    public int getIconRes() { return R.string.payment_method_mobile_ooredoo_qatar; }
    @Override
    public int getPosition() { return R.drawable.ooredoo_qa; }

    public OoredooQatarMethod(MobileOperatorMethod operatorMethod) { super(operatorMethod); }
}
