package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.PlayStoreService;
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

    /**
     * The subscription screen's Google Play offer. The account's answer hides the offer that the
     * methods' answer shows, and may come after it: ask again until the offer stays.
     */
    static void showGooglePlayOffer(Activity main) throws Exception {
        StartApp.await(() -> SignInTest.shown(main, ViewIds.btn_go_to_payment) ? true : null);
        int[] polls = {0};
        assertNotNull(StartApp.await(() -> {
            if (SignInTest.shown(main, ViewIds.google_payment_method_view)) {
                return true;
            }
            if (polls[0]++ % 20 == 0) {
                main.findViewById(ViewIds.btn_go_to_payment).performClick();
            }
            return null;
        }));
    }

    /** The subscribe prompt, then the subscription screen's Google Play offer: the payment methods. */
    static RecyclerView openPaymentMethods(Activity main) throws Exception {
        ((MainActivity) main).navigateToSubscription(false);
        showGooglePlayOffer(main);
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

    /** The Google Play method's plans, after the subscribe prompt of an unpaid user who signed in earlier. */
    static RecyclerView openGooglePlans(Activity main) throws Exception {
        openPaymentMethods(main).getChildAt(0).performClick();
        return StartApp.await(() -> {
            RecyclerView list = main.findViewById(ViewIds.paymentPlansRecyclerView);
            return list != null && list.getChildCount() == 2 ? list : null;
        });
    }

    static Dialog awaitDialog() throws Exception {
        return StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
    }

    /**
     * A plan chosen among Google Play's starts Play's purchase of its product; Play by itself
     * answers it unpaid: the failure shows, its OK goes back to the plans, and the user stays
     * unpaid.
     */
    @Test
    public void aGooglePlayPlanStartsPlaysPurchaseWhichByItselfStaysUnpaid() throws Exception {
        Activity main = signedInUnpaid();
        openGooglePlans(main).getChildAt(1).performClick();
        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertEquals(R.id.paymentsGoogle, SubscriptionTest.accountTab(main).getNavController().getCurrentDestination().getId());
        assertTrue(SignInTest.dialogTexts(dialog).toString(), SignInTest.dialogTexts(dialog).toString().contains("Google Play could not complete the payment."));
        dialog.findViewById(ViewIds.btnOk).performClick();
        StartApp.idle();
        assertEquals(R.id.plansFragment, SubscriptionTest.accountTab(main).getNavController().getCurrentDestination().getId());
        assertFalse(StubBackend.account(SignInTest.EMAIL).isPaid());
    }

    /**
     * A purchase that the user pays on Play (the test's own call) is verified by the backend,
     * then acknowledged on Play; the app returns to the subscription screen, now active.
     */
    @Test
    public void aPurchasePaidOnPlayIsVerifiedAcknowledgedAndTheSubscriptionActive() throws Exception {
        Activity main = signedInUnpaid();
        RecyclerView plans = openGooglePlans(main);
        PlayStoreService.approveNextPurchase();
        plans.getChildAt(0).performClick();
        assertNotNull(StartApp.await(() -> StubBackend.account(SignInTest.EMAIL).isPaid() ? true : null));
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.accountStatusValue)
                && "Active".equals(((TextView) main.findViewById(ViewIds.accountStatusValue)).getText().toString()) ? true : null));
        assertEquals(R.id.settingsPayments, SubscriptionTest.accountTab(main).getNavController().getCurrentDestination().getId());
        List<String> shown = new ArrayList<>();
        StartApp.collectTexts(main.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("Google Play"));
        org.json.JSONObject purchase = onlyPurchase();
        assertEquals("fenvatix_monthly_trial", purchase.getString("productId"));
        assertNotNull(StartApp.await(() -> purchase.optBoolean("acknowledged") ? true : null));
        assertNull(SignInTest.facade().getPendingGiapSubCache().getBaseCache());
    }

    /**
     * A Play purchase that the backend can't verify (it is down) is not acknowledged: the error
     * shows, the subscription stays pending on the device for the next start's sync, the user
     * unpaid.
     */
    @Test
    public void aPurchaseTheBackendDoesNotVerifyIsNotAcknowledgedAndStaysPending() throws Exception {
        Activity main = signedInUnpaid();
        RecyclerView plans = openGooglePlans(main);
        PlayStoreService.approveNextPurchase();
        plans.getChildAt(1).performClick();
        assertNotNull(StartApp.await(() -> onlyPurchase()));
        StubBackend.down();
        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertTrue(SignInTest.dialogTexts(dialog).get(0).startsWith("Your purchase could not be confirmed."));
        assertFalse(onlyPurchase().optBoolean("acknowledged"));
        assertEquals("fenvatix_weekly", SignInTest.facade().getPendingGiapSubCache().getBaseCache().getSKU_PRODUCT());
        StubBackend.start();
        assertFalse(StubBackend.account(SignInTest.EMAIL).isPaid());
    }

    /** Play's one purchase on this device (each test's device starts with none). */
    static org.json.JSONObject onlyPurchase() {
        List<org.json.JSONObject> purchases = PlayStoreService.purchases();
        return purchases.size() == 1 ? purchases.get(0) : null;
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
        showGooglePlayOffer(main);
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
