/*
 * View callbacks for a purchase flow: cancellation, a text message, the chosen subscription with
 * its plan, partner id, voucher code and auto-renew flag, and a checked launchable.
 */
package playback;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;

import mvp.BaseView;

import app.launch.Launchable;

public interface PurchaseFlowListener extends BaseView {

    void onCancel();
    void onMessage(String message);
    void onSubscriptionSelected(PaymentSubscriptionV10 paymentPlan, PaymentPlan monthly, String partnerId,
                                String voucherCode, boolean autoRenewable);
    void onContentChecked(Launchable launchable);
}
