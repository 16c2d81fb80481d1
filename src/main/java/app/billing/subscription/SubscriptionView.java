/*
 * View contract the subscription presenter drives: hide methods reset sections, setters fill texts
 * and the payment logo, and show methods reveal options, loading results and errors. The presenter
 * calls all nine hide methods before each account render.
 */
package app.billing.subscription;

import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;

import mvp.BaseView;

public interface SubscriptionView extends BaseView {
    void hideAccountSections();

    void hideBillingDetails();

    void hideCancelOption();

    void hideCreditCardSection();

    void hideDeactivateButton();

    void hideMobileOperatorSection();

    void hidePaymentSection();

    void hideUpgradeButton();

    void hideVoucherSection();

    void setNextBillingDate(String str);

    void setNextBillingText(String str);

    void setPaymentLogo(String str);

    void setPaymentMethodName(String str);

    void setPaymentMethodVisible(boolean bool);

    void setStatusText(String str);

    void setSubscriptionStatusText(String str);

    void showBillingAccount(BillingAccount billingAccount);

    void showCancelDeactivationOption();

    void showDeactivateOption();

    void showDeactivationSection();

    /**
     * The presenter always passes false first, and passes true second only when the in-app method
     * has exactly one plan.
     */
    void showInAppPurchase(boolean productWebURL, boolean hideMonthlyPlans);

    void showLoadError();

    void showPaymentMethodInfo();

    void showProspectView();

    void showSubscription(Subscription subscription);
}
