package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.home.PlaybackTest;
import com.lanlemex.starz.ui.features.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.payment.methods.PaymentMethodsAdapter;
import app.subscription.view.SubscriptionPaymentView;
import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The purchase of a signed-in unpaid user from the subscribe prompt: the payment methods on sale,
 * a method's plans with their prices and trial days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchaseTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /** The subscribe prompt, then the subscription screen's Google Play offer: the payment methods. */
    static RecyclerView openPaymentMethods(Activity main) throws Exception {
        ((MainActivity) main).navigateToSubscription(false);
        StartApp.await(() -> SignInTest.shown(main, ViewIds.btn_go_to_payment) ? true : null);
        main.findViewById(ViewIds.btn_go_to_payment).performClick();
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.google_payment_method_view) ? true : null));
        main.findViewById(ViewIds.google_payment_method_view).performClick();
        return StartApp.await(() -> {
            RecyclerView list = main.findViewById(ViewIds.paymentMethodsRecyclerView);
            return list != null && list.getChildCount() > 0 ? list : null;
        });
    }

    /**
     * An unpaid user who signed in earlier opens the app: the account check starts the DRM (the
     * sign-in starts it for an active account only), which Google Play's purchases need.
     */
    static Activity signedInUnpaid() throws Exception {
        SubscriptionTest.signedIn(SignInTest.EMAIL, SignInTest.PASSWORD, false);
        return SignInTest.restart().activity;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidUserPicksAPlanOfGooglePlayWithItsPriceAndTrial() throws Exception {
        Activity main = signedInUnpaid();
        RecyclerView methods = openPaymentMethods(main);
        assertEquals("Subscribe", SubscriptionTest.text(main, ViewIds.tv_choose_payment_method));
        assertEquals(2, methods.getAdapter().getItemCount());
        View google = methods.getChildAt(0);
        assertEquals("Google Play", text(google, ViewIds.paymentMethodSubtitle));
        assertEquals("Voucher", ((PaymentMethodsAdapter) methods.getAdapter()).paymentMethods.get(1).getPaymentMethod().getDisplayName());

        google.performClick();
        RecyclerView plans = StartApp.await(() -> {
            RecyclerView list = main.findViewById(ViewIds.paymentPlansRecyclerView);
            return list != null && list.getChildCount() == 2 ? list : null;
        });
        assertNotNull(plans);
        View monthly = plans.getChildAt(0);
        assertEquals("Monthly", text(monthly, ViewIds.planDuration));
        assertEquals("then 9.99 USD / month", text(monthly, ViewIds.planPrice));
        assertEquals("Try it free for 7 days", text(monthly, ViewIds.planTrial));
        View weekly = plans.getChildAt(1);
        assertEquals("2.99 USD / week", text(weekly, ViewIds.planPrice));
        assertEquals(View.GONE, weekly.findViewById(ViewIds.planTrial).getVisibility());

        weekly.performClick();
        StartApp.idle();
        assertTrue(((com.lanlemex.starz.ui.features.payments.operators.view.PaymentPlanView) plans.getChildAt(1)
                .findViewById(ViewIds.layoutPaymentPlan)).isPaymentSelected());
    }

    /**
     * Google Play needs the DRM, which the sign-in of an unpaid user does not start: only the
     * voucher is offered then; "pay later" leaves the payment screen.
     */
    @Test
    public void withoutTheDrmStartedOnlyTheVoucherIsOfferedAndPayLaterLeaves() throws Exception {
        Activity main = SubscriptionTest.signedIn(SignInTest.EMAIL, SignInTest.PASSWORD, false).activity;
        RecyclerView methods = openPaymentMethods(main);
        assertEquals(1, methods.getAdapter().getItemCount());
        assertEquals("VOUCHER", ((PaymentMethodsAdapter) methods.getAdapter()).paymentMethods.get(0).getPaymentMethod().getPaymentType());

        main.findViewById(ViewIds.buttonPayLater).performClick();
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.btn_go_to_payment) ? true : null));
        assertEquals(R.id.settingsPayments, SubscriptionTest.accountTab(main).getNavController().getCurrentDestination().getId());
    }

    /** The payment methods that fail to load show the error instead of a list. */
    @Test
    public void aFailedLoadOfThePaymentMethodsShowsTheError() throws Exception {
        Activity main = SubscriptionTest.signedIn(SignInTest.EMAIL, SignInTest.PASSWORD, false).activity;
        ((MainActivity) main).navigateToSubscription(false);
        StartApp.await(() -> SignInTest.shown(main, ViewIds.btn_go_to_payment) ? true : null);
        main.findViewById(ViewIds.btn_go_to_payment).performClick();
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.google_payment_method_view) ? true : null));
        StubBackend.down();
        app.sdk.SdkCore.getInstance().clearCache();
        main.findViewById(ViewIds.google_payment_method_view).performClick();
        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.get(0).startsWith("No connection. Check your network and try again."));
        assertEquals(0, ((RecyclerView) main.findViewById(ViewIds.paymentMethodsRecyclerView)).getChildCount());
    }

    /** A lower plan chosen in the downgrade dialog opens the payment for that plan. */
    @Test
    public void aLowerPlanOfTheDowngradeOpensItsPayment() throws Exception {
        Activity main = SubscriptionTest.openSubscription("family@example.com", "family-pass-2", true).activity;
        Dialog dialog = SubscriptionTest.openDowngrade(main);
        SubscriptionPaymentView lite = (SubscriptionPaymentView) ((ViewGroup) dialog.findViewById(ViewIds.layoutSubs)).getChildAt(0);
        lite.rootView.performClick();
        RecyclerView methods = StartApp.await(() -> {
            RecyclerView list = main.findViewById(ViewIds.paymentMethodsRecyclerView);
            return list != null && list.getAdapter() != null ? list : null;
        });
        assertNotNull(methods);
        assertEquals("Subscribe to Fenvatix Lite", SubscriptionTest.text(main, ViewIds.tv_choose_payment_method));
        assertEquals("google_lite", ((PaymentMethodsAdapter) methods.getAdapter()).paymentMethods.get(0).getPaymentMethod().getName());
    }
}
