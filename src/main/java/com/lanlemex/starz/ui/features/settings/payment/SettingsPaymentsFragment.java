package com.lanlemex.starz.ui.features.settings.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.FragmentKt;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;
import com.lanlemex.shoq.R;

import java.util.List;

import account.service.PaymentService;
import app.base.BaseFragment;
import app.billing.subscription.SubscriptionPresenterImpl;
import app.billing.subscription.SubscriptionView;
import app.deactivation.DeactivationArguments;
import app.payment.PaymentRouter;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import downgrade.DowngradeSubDialog;
import kotlin.Unit;

/**
 * The account's subscription (the account tab's settingsPayments screen): its status, plan,
 * payment method and next billing date as app.billing.subscription.SubscriptionPresenterImpl
 * gives them, with the deactivation and its cancelling; a user without a subscription sees the
 * prospect view and its subscribe action, which looks up the payment methods on sale. It is the
 * payment navigation (PaymentRouter) that the downgrade's subscription rows hand on.
 */
public final class SettingsPaymentsFragment extends BaseFragment implements SubscriptionView, PaymentRouter {

    public SubscriptionPresenterImpl presenter;
    /** The billing account's latest subscription, which the deactivation changes. */
    public Subscription subscription;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_settings_payments;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SdkFacade facade = getSdkFacade();
        presenter = new SubscriptionPresenterImpl(facade != null ? facade.getPlaybackSession() : null,
                facade != null ? facade.getGeoManager() : null, getMessagesProvider(), this);
        view.findViewById(ViewIds.btn_go_to_payment).setOnClickListener(v -> presenter.checkPaymentMethods());
        view.findViewById(ViewIds.google_payment_method_view).setOnClickListener(v -> FragmentKt.findNavController(this).navigate(ViewIds.paymentsScreen));
        view.findViewById(ViewIds.buttonDeactivateSub).setOnClickListener(v -> openDeactivation());
        view.findViewById(ViewIds.buttonCancelDeactivate).setOnClickListener(v -> {
            if (subscription != null) {
                presenter.switchPlan(subscription.getId());
            }
        });
        loadAccount();
    }

    public void loadAccount() {
        SdkFacade facade = getSdkFacade();
        presenter.updateAccountStatus(true, facade != null ? facade.getLoginState() : null);
    }

    /**
     * A plan that can be downgraded (its configuration's downgradeTo) first offers the lower plans
     * (DowngradeSubDialog), whose "continue with deactivation" goes on to the deactivation.
     */
    public void openDeactivation() {
        if (subscription == null) {
            return;
        }
        SdkFacade facade = getSdkFacade();
        PaymentService payments = facade != null ? facade.getPlaybackSession() : null;
        if (payments == null) {
            navigateToDeactivation();
            return;
        }
        Geolocation geolocation = facade.getGeoManager() != null ? facade.getGeoManager().getGeolocation() : null;
        payments.fetchPaymentSubscriptionAsync(false, geolocation != null ? geolocation.getCountry() : null,
                new PaymentService.ResultCallback<PaymentSubscriptionResponse>() {
                    @Override
                    public void onSuccess(PaymentSubscriptionResponse response) {
                        List<PaymentSubscriptionV10> subs = response != null ? response.getSubscriptions() : null;
                        PaymentSubscriptionV10 plan = SubscriptionUtilsKt.findSubscriptionByName(subscription.getName(), subs);
                        List<PaymentSubscriptionV10> lower = SubscriptionUtilsKt.getDowngradeSubscriptions(plan, subs);
                        if (isAdded() && lower != null && !lower.isEmpty()) {
                            new DowngradeSubDialog(requireActivity(), plan, getMessagesProvider(), null,
                                    SettingsPaymentsFragment.this, null, () -> {
                                        navigateToDeactivation();
                                        return Unit.INSTANCE;
                                    }).show();
                        } else {
                            navigateToDeactivation();
                        }
                    }

                    @Override
                    public void onFailure(FenvaTixError error) {
                        navigateToDeactivation();
                    }
                });
    }

    public void navigateToDeactivation() {
        if (isAdded()) {
            FragmentKt.findNavController(this).navigate(R.id.action_settings_to_deactivate,
                    DeactivationArguments.INSTANCE.buildArguments(false, false, null, subscription.getId(),
                            subscription.getType(), false, null, null, null, false));
        }
    }

    public void show(int id, boolean shown) {
        View view = getView() != null ? getView().findViewById(id) : null;
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setText(int id, String text) {
        View view = getView() != null ? getView().findViewById(id) : null;
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        presenter.attachView(null);
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        show(ViewIds.progressStatus, true);
    }

    @Override
    public void hideLoading() {
        show(ViewIds.progressStatus, false);
    }

    @Override
    public void hideAccountSections() {
        show(ViewIds.layoutProspect, false);
        show(ViewIds.accountStatusValueSub, false);
    }

    @Override
    public void hideBillingDetails() {
        show(ViewIds.nextBillingValueSub, false);
        show(ViewIds.nextBillingSub, false);
    }

    @Override
    public void hideCancelOption() {
        show(ViewIds.buttonCancelDeactivate, false);
    }

    @Override
    public void hideCreditCardSection() {
        // The method's kind has no section of its own here: the payment method line tells it.
    }

    @Override
    public void hideDeactivateButton() {
        show(ViewIds.buttonDeactivateSub, false);
    }

    @Override
    public void hideMobileOperatorSection() {
        // The method's kind has no section of its own here: the payment method line tells it.
    }

    @Override
    public void hidePaymentSection() {
        show(ViewIds.layout_payment_info, false);
    }

    @Override
    public void hideUpgradeButton() {
        show(ViewIds.google_payment_method_view, false);
    }

    @Override
    public void hideVoucherSection() {
        // The method's kind has no section of its own here: the payment method line tells it.
    }

    @Override
    public void setNextBillingDate(String date) {
        setText(ViewIds.nextBillingValueSub, date);
    }

    @Override
    public void setNextBillingText(String text) {
        setText(ViewIds.nextBillingSub, text);
    }

    @Override
    public void setPaymentLogo(String logo) {
        // The method's logo is an address on the backend's CDN; the method's name stands for it.
    }

    @Override
    public void setPaymentMethodName(String name) {
        setText(ViewIds.textPaymentMethod, name);
    }

    @Override
    public void setPaymentMethodVisible(boolean visible) {
        show(ViewIds.textPaymentMethod, visible);
    }

    @Override
    public void setStatusText(String text) {
        setText(ViewIds.accountStatusValue, text);
    }

    @Override
    public void setSubscriptionStatusText(String text) {
        setText(ViewIds.accountStatusValueSub, text);
    }

    /**
     * The plan is the billing account's latest subscription; null (a failed load or no account)
     * clears it.
     */
    @Override
    public void showBillingAccount(BillingAccount billingAccount) {
        List<Subscription> subscriptions = billingAccount != null ? billingAccount.getSubscriptions() : null;
        subscription = subscriptions != null && !subscriptions.isEmpty() ? subscriptions.get(subscriptions.size() - 1) : null;
        if (subscription != null) {
            setText(ViewIds.textPaymentPlan, subscription.getName());
        } else {
            show(ViewIds.textPaymentPlan, false);
        }
    }

    @Override
    public void showCancelDeactivationOption() {
        show(ViewIds.buttonCancelDeactivate, true);
    }

    @Override
    public void showDeactivateOption() {
        show(ViewIds.buttonDeactivateSub, true);
    }

    @Override
    public void showDeactivationSection() {
        show(ViewIds.layout_payment_info, true);
    }

    @Override
    public void showInAppPurchase(boolean productWebURL, boolean hideMonthlyPlans) {
        show(ViewIds.google_payment_method_view, true);
    }

    @Override
    public void showLoadError() {
        setText(ViewIds.status_text, getMessagesProvider() != null ? getMessagesProvider().getString(R.string.subscription_load_error) : null);
    }

    @Override
    public void showPaymentMethodInfo() {
        show(ViewIds.layout_payment_info, true);
    }

    @Override
    public void showProspectView() {
        show(ViewIds.layoutProspect, true);
    }

    /**
     * A changed subscription (its deactivation cancelled) is shown by loading the account again.
     */
    @Override
    public void showSubscription(Subscription subscription) {
        loadAccount();
    }
}
