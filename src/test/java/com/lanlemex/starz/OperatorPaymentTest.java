/*
 * Drives the operator payment from a paid family account's downgrade: the lower plan in the
 * downgrade dialog, the third of its three payment methods, a phone number, then the SMS code that
 * the stub backend issued for that number. openDowngradeMethod and openOperator bring the screen
 * up, enter types and taps, and awaitOtpScreen waits for the code screen. The tests read the
 * issued code back from the backend to type a right or a wrong one. stopBackend clears the SDK's
 * cache and stops the backend after each test.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.home.PlaybackTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.subscription.view.SubscriptionPaymentView;
import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The mobile operator's payment (OperatorPaymentFragment on app.payment2.PaymentPresenter, then
 * OperatorOtpFragment on payment2.PaymentVerificationPresenter) from the payment methods of the
 * lower plan that the downgrade offers: the phone number, the SMS code the backend sends, its check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OperatorPaymentTest {

    /**
     * Twelve digits; the refusal test sends the same number one digit short, with 11 digits.
     */
    static final String PHONE = "212612345678";

    @After
    public void stopBackend() {
        // The SDK's cache is cleared as well as the backend stopped, so this test's cached answers
        // are not carried into the next test.
        app.sdk.SdkCore.getInstance().clearCache();
        StubBackend.stop();
    }

    /** A paid user's downgrade to the lower plan, then the payment method at the position tapped. */
    static Activity openDowngradeMethod(int position) throws Exception {
        Activity main = SubscriptionTest.openSubscription("family@example.com", "family-pass-2", true).activity;
        Dialog downgrade = SubscriptionTest.openDowngrade(main);
        ((SubscriptionPaymentView) ((ViewGroup) downgrade.findViewById(ViewIds.layoutSubs)).getChildAt(0)).rootView.performClick();
        RecyclerView methods = StartApp.await(() -> {
            RecyclerView list = main.findViewById(ViewIds.paymentMethodsRecyclerView);
            // The list counts only once its adapter holds all three methods, so any position up to
            // 2 has a row to tap.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3 ? list : null;
        });
        // Laying the list out by hand makes it create its rows; without them getChildAt(position)
        // would find nothing to click.
        methods.measure(0, 0);
        methods.layout(0, 0, 1000, 4000);
        methods.getChildAt(position).performClick();
        return main;
    }

    static Activity openOperator() throws Exception {
        // Position 2 is the last of the three methods, the one that leads to the phone input.
        Activity main = openDowngradeMethod(2);
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, R.id.phoneInput) ? true : null));
        assertNotNull(StartApp.await(() -> {
            RecyclerView list = main.findViewById(ViewIds.paymentPlansRecyclerView);
            return list != null && list.getChildCount() > 0 ? list : null;
        }));
        return main;
    }

    /**
     * The text is set before the tap so that the button's handler reads it; idle then runs what
     * the tap posted.
     */
    static void enter(Activity main, int field, int button, String text) {
        ((EditText) main.findViewById(field)).setText(text);
        main.findViewById(button).performClick();
        StartApp.idle();
    }

    static void awaitOtpScreen(Activity main) throws Exception {
        // Both the navigation destination and the code field are awaited, since the field may
        // appear after the destination changes.
        assertNotNull(StartApp.await(() -> VoucherTest.destination(main) == ViewIds.paymentsOtpOperator ? true : null));
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.etOtp) ? true : null));
    }

    @Test
    public void thePhoneNumberGetsAnSmsCodeThatTheBackendVerifies() throws Exception {
        Activity main = openOperator();
        enter(main, R.id.phoneInput, R.id.buttonSendCode, PHONE);
        awaitOtpScreen(main);
        String code = StubBackend.issuedCode(PHONE);
        assertNotNull(code);

        enter(main, ViewIds.etOtp, R.id.buttonVerifyCode, code);
        // The presenter waits 3 s before it reloads the user and the subscription.
        assertNotNull(StartApp.await(() -> {
            // Each poll advances the main looper's clock by 1 s, so the presenter's 3 s delay has
            // passed after about three polls; without this the delayed reload would not run and
            // the thanks screen would never show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return VoucherTest.destination(main) == ViewIds.paymentsThanks ? true : null;
        }));
    }

    @Test
    public void aNumberOfTheWrongLengthAndAWrongCodeAreRefused() throws Exception {
        Activity main = openOperator();
        enter(main, R.id.phoneInput, R.id.buttonSendCode, "21261234567");
        TextView error = main.findViewById(R.id.phoneError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Enter the phone number with its country code and the right number of digits.", error.getText().toString());
        // The refused short number leaves no code at the backend.
        assertNull(StubBackend.issuedCode("21261234567"));
        assertEquals(ViewIds.paymentsOperator, VoucherTest.destination(main));

        enter(main, R.id.phoneInput, R.id.buttonSendCode, PHONE);
        awaitOtpScreen(main);
        String code = StubBackend.issuedCode(PHONE);
        Dialog before = ShadowDialog.getLatestDialog();
        // A code sure to differ from the issued one: 111111 when the backend issued 000000, else
        // 000000.
        enter(main, ViewIds.etOtp, R.id.buttonVerifyCode, code.equals("000000") ? "111111" : "000000");
        // Waiting for a dialog other than the one captured before the tap keeps an earlier dialog
        // from passing the check.
        Dialog dialog = StartApp.await(() -> CardPaymentTest.shownDialog() != before ? CardPaymentTest.shownDialog() : null);
        assertNotNull(dialog);
        assertTrue(SignInTest.dialogTexts(dialog).get(0).startsWith("The code is not correct. Check it, or ask for a new one."));
        assertEquals(ViewIds.paymentsOtpOperator, VoucherTest.destination(main));
    }
}
