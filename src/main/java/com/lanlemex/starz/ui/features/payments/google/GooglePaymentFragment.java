package com.lanlemex.starz.ui.features.payments.google;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;

import com.android.billingclient.api.Purchase;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;
import com.lanlemex.shoq.R;

import account.service.PaymentService;
import app.base.BaseFragment;
import app.manager.UserApi;
import app.resources2.SdkFacade;
import app.ui.ViewIds;
import payment.PaymentViewModel;

/**
 * The Google Play payment (the account graph's paymentsGoogle), opened by a plan chosen among the
 * Google Play method's plans: it starts Play's purchase of that plan's product
 * (SubscriptionBillingManager.launchSubscriptionFlow), which the backend verifies before Play
 * acknowledges it. A purchase made returns to the subscription screen, now active; a failed one
 * shows its error, a cancelled one leaves this screen.
 */
public final class GooglePaymentFragment extends BaseFragment {

    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_payment_google;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PaymentViewModel viewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
        PaymentMethodV10 method = viewModel.getPaymentMethod().getValue();
        PaymentPlan plan = viewModel.getPaymentPlan().getValue();
        SdkFacade facade = getSdkFacade();
        PaymentService billing = facade != null ? facade.getBillingManager() : null;
        User user = facade != null ? facade.getUser() : null;
        if (method == null || plan == null || billing == null || user == null) {
            navigateBack();
            return;
        }
        ((TextView) view.findViewById(ViewIds.planDuration)).setText(plan.getDisplayName());
        String subName = getArguments() != null ? getArguments().getString("subName", "fenvatix") : "fenvatix";
        // The plan's product on Play (its free-trial product while the plan has a trial) and the
        // key that Play signs its purchases with, from the method's configuration.
        String sku = SubscriptionUtilsKt.getProductId(method, plan, subName, true);
        Object publicKey = method.getConfiguration() != null ? method.getConfiguration().getProperty("publicKey") : null;
        view.findViewById(ViewIds.progressBar).setVisibility(View.VISIBLE);
        billing.launchSubscriptionFlow(requireActivity(), user.getGlobalUserId(), plan.getId(),
                publicKey != null ? publicKey.toString() : "", sku, "subs", null, new PaymentService.PurchaseCallback<Purchase>() {
                    @Override
                    public void onPurchased(Purchase purchase, boolean acknowledged) {
                        main.post(() -> onPaid(facade));
                    }

                    @Override
                    public void onCancelled() {
                        main.post(() -> {
                            if (isAdded()) {
                                navigateBack();
                            }
                        });
                    }

                    @Override
                    public void onFailure(FenvaTixError error) {
                        main.post(() -> onFailed(error));
                    }
                });
    }

    /** The account, now active, is fetched again before the subscription screen shows it. */
    private void onPaid(SdkFacade facade) {
        facade.getAccountState().getUser(new UserApi.Callback<User>() {
            @Override
            public void onSuccess(User data) {
                main.post(() -> toSubscription());
            }

            @Override
            public void onFailure(FenvaTixError error) {
                main.post(() -> toSubscription());
            }
        });
    }

    private void toSubscription() {
        if (isAdded()) {
            FragmentKt.findNavController(this).popBackStack(R.id.settingsPayments, false);
        }
    }

    private void onFailed(FenvaTixError error) {
        if (!isAdded()) {
            return;
        }
        if (getView() != null) {
            getView().findViewById(ViewIds.progressBar).setVisibility(View.GONE);
        }
        if (getMessagesProvider() != null) {
            getMessagesProvider().showError(error.getErrorKey(), dialog -> navigateBack(), false, -1);
        }
    }
}
