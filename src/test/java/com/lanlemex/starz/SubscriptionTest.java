/*
 * Checks the subscription screen for a signed-in user. signedIn starts the stub backend, sets the
 * account paid or not, and signs in through the account tab's login. openSubscription then moves
 * that tab's NavController to settingsPayments. The dates the tests expect come from today: a
 * month ahead, or seven days for the trial account. Deactivation runs from the screen's button
 * through the downgrade dialog and the reasons form, then back to the screen's changed billing
 * text.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.subscription.view.SubscriptionPaymentView;
import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The account's subscription screen (the account tab's settingsPayments) and its deactivation,
 * for a signed-in user against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SubscriptionTest {

    @After
    public void stopBackend() {
        // Runs after every test, each of which starts the backend in signedIn or directly.
        StubBackend.stop();
    }

    static NavHostFragment accountTab(Activity main) {
        // The cast assumes the main activity's primary navigation fragment is the account tab's
        // NavHostFragment, as it is after SignInTest.openAccountTab. Any other fragment there
        // throws ClassCastException.
        return (NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Signs in from the account tab and opens the subscription screen there.
     */
    static StartApp.Screen openSubscription(boolean paid) throws Exception {
        // The default account from SignInTest, paid or not.
        return openSubscription(SignInTest.EMAIL, SignInTest.PASSWORD, paid);
    }

    /** The user, paid or not, signed in from the account tab, back on the main screen. */
    static StartApp.Screen signedIn(String email, String password, boolean paid) throws Exception {
        StubBackend.start();
        // The paid state is set before sign-in, so it is in place when the app loads the account.
        StubBackend.setPaid(email, paid);
        StartApp.Screen screen = SignInTest.openAccountTab();
        Activity login = SignInTest.openLogin(screen);
        SignInTest.submit(login, email, password);
        // The login screen finishing marks a successful sign-in.
        assertNotNull(StartApp.await(() -> login.isFinishing() ? true : null));
        // Pausing and resuming lets the main screen show the signed-in state after the login
        // activity closed.
        screen.controller.pause().resume();
        StartApp.idle();
        return screen;
    }

    static StartApp.Screen openSubscription(String email, String password, boolean paid) throws Exception {
        StartApp.Screen screen = signedIn(email, password, paid);
        // The test navigates straight to the destination instead of going through the settings UI.
        accountTab(screen.activity).getNavController().navigate(R.id.settingsPayments);
        // The result is not asserted here; each test checks the views it needs itself.
        StartApp.await(() -> SignInTest.shown(screen.activity, ViewIds.accountStatusValue) ? true : null);
        return screen;
    }

    static String text(Activity activity, int id) {
        // Checking visibility first keeps a hidden view's stale text from passing.
        assertTrue(SignInTest.shown(activity, id));
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String nextBillingDate() {
        // plusMonths clamps to the end of a shorter month, so the 31st can give the 30th. The
        // screen shows dd-MM-yyyy.
        return LocalDate.now().plusMonths(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /**
     * Deactivate on the subscription screen: the plan has a lower one, so the downgrade dialog
     * comes first, with its rows.
     */
    static Dialog openDowngrade(Activity main) throws InterruptedException {
        // The paid plan has a lower plan below it, so this click opens the downgrade dialog, not
        // the deactivation form.
        main.findViewById(ViewIds.buttonDeactivateSub).performClick();
        // The dialog can show before its rows are filled, so the test waits until layoutSubs has
        // children.
        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing()
                    && ((ViewGroup) latest.findViewById(ViewIds.layoutSubs)).getChildCount() > 0 ? latest : null;
        });
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void downgradeOffersTheLowerPlanWithItsPriceBeforeTheDeactivation() throws Exception {
        Activity main = openSubscription(true).activity;
        Dialog dialog = openDowngrade(main);
        assertEquals("Before you go", ((TextView) dialog.findViewById(ViewIds.text_title)).getText().toString());
        ViewGroup rows = dialog.findViewById(ViewIds.layoutSubs);
        // The stub backend offers exactly one lower plan.
        assertEquals(1, rows.getChildCount());
        SubscriptionPaymentView row = (SubscriptionPaymentView) rows.getChildAt(0);
        assertEquals("fenvatix_lite", row.getSub().getName());
        assertEquals("USD 4.99", ((TextView) row.findViewById(ViewIds.priceTv)).getText().toString());
        assertEquals("/ month", ((TextView) row.findViewById(ViewIds.durationTv)).getText().toString());
        // The deactivation form has not opened yet.
        assertFalse(SignInTest.shown(main, ViewIds.dialogDeactivationDesc));
    }

    @Test
    public void paidUserSeesStatusPlanPaymentMethodAndNextBillingDate() throws Exception {
        Activity main = openSubscription(true).activity;
        assertEquals("Active", text(main, ViewIds.accountStatusValue));
        assertEquals("fenvatix", text(main, ViewIds.textPaymentPlan));
        assertEquals("Credit card **** 4242", text(main, ViewIds.textPaymentMethod));
        assertEquals(nextBillingDate(), text(main, ViewIds.nextBillingValueSub));
        // The billing sentence uses the same dd-MM-yyyy date as the value above it.
        assertEquals("Your next bill is on " + nextBillingDate() + ". You can cancel at any time.",
                text(main, ViewIds.nextBillingSub));
        assertTrue(SignInTest.shown(main, ViewIds.buttonDeactivateSub));
        // A paid account does not see the prospect layout.
        assertFalse(SignInTest.shown(main, ViewIds.layoutProspect));
    }

    @Test
    public void unpaidUserSeesNoSubscriptionAndTheSubscribeActionFindsThePaymentMethods() throws Exception {
        Activity main = openSubscription(false).activity;
        assertEquals("Inactive", text(main, ViewIds.accountStatusValue));
        assertEquals("You have no subscription.", text(main, ViewIds.accountStatusValueSub));
        assertFalse(SignInTest.shown(main, ViewIds.layout_payment_info));
        // An unpaid account shows neither the payment info nor the Google payment method.
        assertFalse(SignInTest.shown(main, ViewIds.google_payment_method_view));

        main.findViewById(ViewIds.btn_go_to_payment).performClick();
        // The payment methods appear only after the subscribe action, so the test waits for them.
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.google_payment_method_view) ? true : null));
    }

    @Test
    public void deactivatingWithAReasonEndsTheSubscriptionAtItsNextBillingDate() throws Exception {
        Activity main = openSubscription(true).activity;
        // Passing on the downgrade leads to the deactivation form.
        openDowngrade(main).findViewById(ViewIds.text_continue_with_deactivation).performClick();
        // The description fills in after the form shows, so the test waits for non-empty text.
        StartApp.await(() -> SignInTest.shown(main, ViewIds.dialogDeactivationDesc)
                && ((TextView) main.findViewById(ViewIds.dialogDeactivationDesc)).length() > 0 ? true : null);
        // LocalDate.toString() gives yyyy-MM-dd, which differs from the dd-MM-yyyy used elsewhere
        // on the screen.
        assertTrue(text(main, ViewIds.dialogDeactivationDesc).endsWith("Your subscription ends on "
                + LocalDate.now().plusMonths(1) + "."));
        // Deactivate stays disabled until a reason is chosen.
        assertFalse(main.findViewById(ViewIds.dialogDeactivationButton).isEnabled());

        RecyclerView reasons = main.findViewById(ViewIds.rvDeactivationReasons);
        // Picks the second reason. The row must already be laid out, or
        // findViewHolderForAdapterPosition returns null and the click throws.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the selection's main-thread work before the free-text reason is typed.
        StartApp.idle();
        ((EditText) main.findViewById(ViewIds.dialogDeactivationReasonBox)).setText("Back in summer");
        main.findViewById(ViewIds.dialogDeactivationButton).performClick();

        String ends = "Your subscription ends on " + nextBillingDate() + " and will not renew.";
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.nextBillingSub)
                && text(main, ViewIds.nextBillingSub).equals(ends) ? true : null));
        // After deactivating, the tab stays on the subscription screen.
        assertEquals(R.id.settingsPayments, accountTab(main).getNavController().getCurrentDestination().getId());
        assertTrue(SignInTest.shown(main, ViewIds.buttonCancelDeactivate));
        // Deactivate gives way to the button that cancels the deactivation.
        assertFalse(SignInTest.shown(main, ViewIds.buttonDeactivateSub));

        // Keeping the subscription cancels the deactivation on the backend.
        main.findViewById(ViewIds.buttonCancelDeactivate).performClick();
        // Cancelling brings Deactivate back, and the billing text returns to its renewing form.
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.buttonDeactivateSub) ? true : null));
        assertTrue(text(main, ViewIds.nextBillingSub).startsWith("Your next bill is on"));
    }

    @Test
    public void accountThatCannotBeLoadedShowsTheLoadError() throws Exception {
        StubBackend.start();
        StubBackend.setPaid(SignInTest.EMAIL, true);
        StartApp.Screen screen = SignInTest.openAccountTab();
        SignInTest.signIn(screen);
        // The backend goes down after sign-in but before the screen opens, so only the account
        // load fails.
        StubBackend.down();
        accountTab(screen.activity).getNavController().navigate(R.id.settingsPayments);

        Activity main = screen.activity;
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.status_text) ? true : null));
        assertEquals(main.getString(R.string.subscription_load_error), text(main, ViewIds.status_text));
        // With no account loaded, neither the payment info nor Deactivate shows.
        assertFalse(SignInTest.shown(main, ViewIds.layout_payment_info));
        assertFalse(SignInTest.shown(main, ViewIds.buttonDeactivateSub));
    }

    @Test
    public void deactivationDuringTheFreeTrialCountsTheDaysToItsEnd() throws Exception {
        // An account on the stub backend whose subscription is in its free trial.
        Activity main = openSubscription("family@example.com", "family-pass-2", true).activity;
        LocalDate trialEnd = LocalDate.now().plusDays(7);
        // The trial ends in seven days, and the next billing value shows that date.
        assertEquals(trialEnd.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(main, ViewIds.nextBillingValueSub));

        openDowngrade(main).findViewById(ViewIds.text_continue_with_deactivation).performClick();
        StartApp.await(() -> SignInTest.shown(main, ViewIds.dialogDeactivationDesc)
                && ((TextView) main.findViewById(ViewIds.dialogDeactivationDesc)).length() > 0 ? true : null);
        // Measured from now to midnight of the trial's end, and toDays truncates. At 10:00 the gap
        // is 6 days 14 hours, which gives 6.
        long daysLeft = Duration.between(LocalDateTime.now(), trialEnd.atStartOfDay()).toDays();
        // The day count leads the sentence, and the end date is in ISO form.
        assertEquals(daysLeft + " days left. Your subscription ends on " + trialEnd + ".",
                text(main, ViewIds.dialogDeactivationDesc));
    }
}
