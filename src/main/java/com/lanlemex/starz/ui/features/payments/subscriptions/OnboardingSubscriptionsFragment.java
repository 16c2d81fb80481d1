package com.lanlemex.starz.ui.features.payments.subscriptions;

import android.os.Bundle;
import android.view.ViewGroup;

import java.util.List;

import app.payment.PaymentLauncher;
import app.ui.ViewIds;
import subscriptions.ui.SubscriptionsFragment;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentSubscriptionV10;
import com.lanlemex.shoq.R;

/**
 * The subscriptions and add-ons list (the account's channels, settingsChannels), in onboarding
 * mode when its arguments say so under PaymentLauncher's onboarding key.
 */
public class OnboardingSubscriptionsFragment extends SubscriptionsFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_subscriptions;
    }

    @Override
    public boolean isOnboardingMode() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(PaymentLauncher.INSTANCE.getOnboardingProcess());
    }

    @Override
    public void showSubscriptionList(List<PaymentSubscriptionV10> list, List<? extends PaymentSubscriptionV10> list2) {
        renderSubscriptions(list, list2, false);
    }

    /**
     * A row's action runs only while the list is on screen.
     */
    @Override
    public boolean isActionEnabled() {
        return isResumed();
    }

    /**
     * The list is shown anew after each change (an add-on activated or removed).
     */
    @Override
    public void clearSubscriptions() {
        ViewGroup rows = (ViewGroup) findCachedView(ViewIds.layoutSubs);
        if (rows != null) {
            rows.removeAllViews();
        }
    }
}
