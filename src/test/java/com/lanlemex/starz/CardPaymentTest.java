/*
 * Walks the card form reached through OperatorPaymentTest.openDowngradeMethod(1) against the stub
 * backend. fill types the four fields through SettingsTest.type, submits them and idles the main
 * looper. shownDialog returns the latest dialog only while it is showing. The one test first
 * submits a card that fails the form's own checks, then one that the gateway refuses, then lets
 * the next payment through and checks the payment stored on the stub account.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.home.PlaybackTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The card form (CreditCardFragment on CreditCardPresenter) from the payment methods of the lower
 * plan that the downgrade offers: the card's own checks, the gateway's refusal, then a payment
 * that a test lets through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardPaymentTest {

    @After
    public void stopBackend() {
        // The SDK's cached answers (this paid user's billing account) outlive the test.
        app.sdk.SdkCore.getInstance().clearCache();
        StubBackend.stop();
    }

    static void fill(Activity main, String number, String expiry, String cvv, String name) {
        SettingsTest.type(main, ViewIds.cardNumberView, number);
        SettingsTest.type(main, ViewIds.cardExpirationView, expiry);
        SettingsTest.type(main, ViewIds.cardCVVView, cvv);
        SettingsTest.type(main, ViewIds.cardNameView, name);
        main.findViewById(R.id.buttonSubmitCard).performClick();
        // Idling runs the work posted by the click, so the field errors that are checked after
        // fill are already set.
        StartApp.idle();
    }

    static Dialog shownDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dismissed dialog also gives null, so awaits keep polling until a new dialog is open.
        return latest != null && latest.isShowing() ? latest : null;
    }

    @Test
    public void theCardFormRefusesABadCardShowsTheGatewaysRefusalThenSavesACardLetThrough() throws Exception {
        Activity main = OperatorPaymentTest.openDowngradeMethod(1);
        // Both waits must succeed before filling: the card number field and at least one plan row
        // have to be on screen.
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.cardNumberView) ? true : null));
        RecyclerView plans = StartApp.await(() -> {
            RecyclerView list = main.findViewById(ViewIds.paymentPlansRecyclerView);
            return list != null && list.getChildCount() > 0 ? list : null;
        });
        assertNotNull(plans);

        // The dialog that was latest before submitting is kept, so that later checks can tell a
        // new dialog from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        // The fifteen-digit number and the 01/20 expiry fail the form's checks, while CVV 123
        // passes, so its error text stays GONE.
        fill(main, "411111111111111", "01/20", "123", "Jane Doe");
        assertTrue(SettingsTest.texts(main.findViewById(ViewIds.cardNumberView)).contains("The card number is not valid."));
        assertTrue(SettingsTest.texts(main.findViewById(ViewIds.cardExpirationView)).contains("The card has expired or its date is not valid."));
        assertEquals(View.GONE, main.findViewById(ViewIds.cardCVVView).findViewById(ViewIds.errorText).getVisibility());
        // The latest dialog is unchanged, so the bad card produced no gateway answer dialog.
        assertSame(before, ShadowDialog.getLatestDialog());

        fill(main, "4111111111111111", "12/35", "123", "Jane Doe");
        // shownDialog is called twice: the first call is compared against before, and the second
        // returns the new dialog.
        Dialog dialog = StartApp.await(() -> shownDialog() != before ? shownDialog() : null);
        assertNotNull(dialog);
        // Only the start of the refusal's first text is compared, so text after the error string
        // is allowed.
        assertTrue(SignInTest.dialogTexts(dialog).get(0).startsWith(main.getString(R.string.starz_esb_subscription_code_101_error)));

        // The gateway lets the next payment through: the card is saved, the plan is the account's
        // and the thank-you shows.
        dialog.dismiss();
        // Only the next card payment is let through. The submit that follows reuses the fields
        // that are already typed.
        StubBackend.letNextCardPaymentThrough();
        main.findViewById(R.id.buttonSubmitCard).performClick();
        // The destination is polled until the payment thank-you screen is the current one.
        assertNotNull(StartApp.await(() -> VoucherTest.destination(main) == ViewIds.paymentsThanks ? true : null));
        JsonObject paid = StubBackend.account("family@example.com").paidBy();
        assertEquals(103, paid.get("paymentPlanId").getAsInt());
        // The stub records the masked card: for 4111111111111111, the first four and last four
        // digits joined by an asterisk, which gives 4111*1111.
        assertEquals("4111*1111", paid.getAsJsonObject("paymentMethod").get("pin").getAsString());
    }
}
