/*
 * Robolectric tests of redeeming a voucher against the stub backend, reached from two entry
 * points. The first is the payment methods list of a signed-in unpaid user, where a valid code
 * leads to the voucher thank-you and a paid account. The second is the settings row, where a
 * malformed code is refused by the field and an unknown code by a backend dialog. redeem and
 * destination are shared helpers, and ThankYouTest reuses destination.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.starz.ui.features.home.PlaybackTest;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;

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
 * Redeeming a voucher (VoucherFragment on VoucherPresenterImpl): from the payment methods of a
 * signed-in unpaid user and from the account settings' Redeem voucher row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VoucherTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * Types the code into the voucher field, presses redeem and idles so the click's immediate
     * work has run.
     */
    static void redeem(Activity main, String code) {
        SettingsTest.type(main, ViewIds.voucherView, code);
        main.findViewById(ViewIds.redeemVoucher).performClick();
        StartApp.idle();
    }

    /**
     * Reads the account tab's current destination id; this throws if the navigation has no current
     * destination.
     */
    static int destination(Activity main) {
        return SubscriptionTest.accountTab(main).getNavController().getCurrentDestination().getId();
    }

    /** The voucher among the payment methods: a valid code makes the user paid and says thanks. */
    @Test
    public void aVoucherFromThePaymentMethodsRedeemsOnTheBackend() throws Exception {
        Activity main = PurchaseTest.signedInUnpaid();
        // The stub must know the code before it is redeemed.
        StubBackend.addVoucher("M1FREE2026", 1);
        RecyclerView methods = PurchaseTest.openPaymentMethods(main);
        // A tall layout binds the rows so that getChildAt(1), the second row, can be clicked as
        // the voucher method.
        methods.measure(0, 0);
        methods.layout(0, 0, 1000, 4000);
        methods.getChildAt(1).performClick();
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.voucherView) ? true : null));
        assertEquals(ViewIds.paymentsVoucher, destination(main));

        redeem(main, "M1FREE2026");
        // A successful redemption moves the account tab to the voucher thank-you, and the stub
        // account is then paid.
        assertNotNull(StartApp.await(() -> destination(main) == ViewIds.paymentsThanksVoucher ? true : null));
        assertTrue(StubBackend.account(SignInTest.EMAIL).isPaid());
    }

    /**
     * The settings' Redeem voucher row opens the same screen: a malformed code is refused by
     * VoucherValidator without a request, an unknown one shows the backend's refusal.
     */
    @Test
    public void theSettingsRowRefusesAMalformedCodeAndShowsTheBackendsRefusal() throws Exception {
        StartApp.Screen screen = SettingsTest.signedIn();
        Activity main = screen.activity;
        SettingsTest.openRow(main, "Account settings");
        SettingsTest.openRow(main, "Redeem voucher");
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.voucherView) ? true : null));

        // This code fails the field's own format check, so the error shows on the field and no
        // dialog appears; the latest dialog may be null.
        redeem(main, "X1234567");
        ConnectEditText field = main.findViewById(ViewIds.voucherView);
        assertTrue(SettingsTest.texts(field).contains("This is not a voucher code. Check it and try again."));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertFalse(refused != null && refused.isShowing());

        // This code passes the field's check but is unknown to the stub, so the refusal comes back
        // from the backend in a dialog and the account stays unpaid.
        redeem(main, "M7777777");
        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        assertTrue(SignInTest.dialogTexts(dialog).get(0).startsWith("This voucher can't be redeemed. Check the code."));
        assertFalse(StubBackend.account(SignInTest.EMAIL).isPaid());
    }
}
