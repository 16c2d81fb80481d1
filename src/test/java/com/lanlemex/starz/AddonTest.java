/*
 * Exercises the subscriptions and add-ons list for a signed-in user against the stub backend.
 * openAddons signs in through SubscriptionTest.signedIn, asks MainActivity for the subscription
 * screen and waits until the list fills. rows, row, group and text then read that list, in which
 * TextView children are group headers and SubscriptionPaymentView children are subscriptions. The
 * tests click rows, wait for dialogs through ShadowDialog, and check the dialog texts and the
 * group that a row moves into.
 */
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.resources2.Ids;
import app.subscription.view.SubscriptionPaymentView;
import app.ui.ViewIds;
import com.lanlemex.starz.ui.features.main.MainActivity;
import stubs.backend.StubBackend;

/**
 * The subscriptions and add-ons list (settingsChannels, where an add-on title's subscribe prompt
 * leads) and an add-on's activation, for a signed-in user against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddonTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * Signs in from the account tab, then the subscribe prompt of an add-on's title (what the
     * detail's play button calls for a locked add-on title) opens the list.
     */
    static Activity openAddons(String email, String password, boolean paid) throws Exception {
        // paid is passed on to SubscriptionTest.signedIn. The tests that pass false expect a user
        // without a payment method or without the main package.
        StartApp.Screen screen = SubscriptionTest.signedIn(email, password, paid);
        ((MainActivity) screen.activity).navigateToSubscription(true);
        // The wait ends once the list has more than three children, so lookups by name do not run
        // against a list that is still being filled. A null from await fails the assertion.
        assertNotNull(StartApp.await(() -> rows(screen.activity).size() > 3 ? true : null));
        return screen.activity;
    }

    /** The list's children: separators (texts) and subscription rows. */
    static List<View> rows(Activity main) {
        List<View> rows = new ArrayList<>();
        ViewGroup list = main.findViewById(ViewIds.layoutSubs);
        // The null check on list ends the loop at once when the layout is not on screen. This
        // gives an empty list instead of an exception, and openAddons keeps waiting.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static SubscriptionPaymentView row(Activity main, String name) {
        for (View row : rows(main)) {
            // Headers are skipped, and the first subscription row whose name matches is returned.
            if (row instanceof SubscriptionPaymentView && name.equals(((SubscriptionPaymentView) row).getSub().getName())) {
                return (SubscriptionPaymentView) row;
            }
        }
        // A missing name fails the test with an AssertionError instead of returning null.
        throw new AssertionError("no row " + name);
    }

    /** The separator above the row: the group (active or not) that it stands in. */
    static String group(Activity main, String name) {
        // group holds the text of the last header passed. It stays null if the matching row comes
        // before any header.
        String group = null;
        for (View row : rows(main)) {
            if (row instanceof TextView) {
                group = ((TextView) row).getText().toString();
            } else if (name.equals(((SubscriptionPaymentView) row).getSub().getName())) {
                return group;
            }
        }
        throw new AssertionError("no row " + name);
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden or gone view gives null, so a test can tell an absent label from one that is
        // shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void activatingAnAddonShowsItsTrialEndOrItsRenewalAndMakesItActive() throws Exception {
        Activity main = openAddons(SignInTest.EMAIL, SignInTest.PASSWORD, true);
        assertEquals("More channels", group(main, "kidsclub"));
        assertEquals("7 days free", text(row(main, "kidsclub"), ViewIds.trialTv));

        row(main, "kidsclub").performClick();
        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        // The expected trial end is today plus the same 7 days that the row's "7 days free" label
        // shows, formatted dd/MM/yy with two digits each for day, month and year.
        String trialEnd = LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("dd/MM/yy"));
        assertEquals("Try Kids Club for free", ((TextView) dialog.findViewById(Ids.textTitle)).getText().toString());
        assertEquals("Your free trial ends on " + trialEnd + ". After that, 15.00 AED will be charged to your card 4111*4242.",
                ((TextView) dialog.findViewById(Ids.textSubtitle)).getText().toString());

        dialog.findViewById(Ids.btnOk).performClick();
        // Activation is asynchronous, so await polls until the row's header reads My channels,
        // which means the row has moved to the active group.
        assertNotNull(StartApp.await(() -> "My channels".equals(group(main, "kidsclub")) ? true : null));
        assertEquals("Active", text(row(main, "kidsclub"), ViewIds.statusTv));

        // Without a free trial the subscription renews at the end of the plan's month.
        row(main, "sportsplus").performClick();
        // latest != dialog skips the trial dialog, which stays the latest dialog until the new one
        // shows.
        Dialog renewing = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != dialog && latest != null && latest.isShowing() ? latest : null;
        });
        // Without a trial, the renewal expected is today plus 30 days, in the same dd/MM/yy
        // format.
        String renewal = LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("dd/MM/yy"));
        assertEquals("AED 30.00 will be charged to your card 4111*4242. Your subscription renews on " + renewal + ".",
                ((TextView) renewing.findViewById(Ids.textSubtitle)).getText().toString());
    }

    @Test
    public void anAddonPastItsEndShowsAsNoLongerActive() throws Exception {
        Activity main = openAddons("family@example.com", "family-pass-2", true);
        assertEquals("More channels", group(main, "cinemaplus"));
        // This also passes when the status label is hidden, because text then returns null.
        assertFalse("Active".equals(text(row(main, "cinemaplus"), ViewIds.statusTv)));
        // text returns null for a hidden view, so this checks that the price label is shown.
        assertTrue(text(row(main, "cinemaplus"), ViewIds.priceTv) != null);
    }

    @Test
    public void anUnpaidUsersAddonIsNotActivatedWithoutAPaymentMethod() throws Exception {
        Activity main = openAddons(SignInTest.EMAIL, SignInTest.PASSWORD, false);
        row(main, "kidsclub").performClick();
        StartApp.idle();
        // The sleep, with an idle before and after it, gives any background answer time to arrive
        // and its posted work time to run before checking that no dialog opened.
        Thread.sleep(500);
        StartApp.idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one is already closed.
        assertFalse(latest != null && latest.isShowing());
        assertEquals("More channels", group(main, "kidsclub"));
    }

    @Test
    public void anAddonFreeWithTheMainPackageOffersItToAUserWithoutItAndYesOpensItsPayment() throws Exception {
        Activity main = openAddons(SignInTest.EMAIL, SignInTest.PASSWORD, false);
        row(main, "cinemaplus").performClick();
        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        assertEquals("Limited time offer\nCinema Plus free with Fenvatix",
                ((TextView) dialog.findViewById(Ids.textTitle)).getText().toString());

        dialog.findViewById(Ids.btnOk).performClick();
        // Yes is followed by polling until the account status value is on screen; the prospect
        // layout is then expected to be shown as well.
        assertNotNull(StartApp.await(() -> SignInTest.shown(main, ViewIds.accountStatusValue) ? true : null));
        assertTrue(SignInTest.shown(main, ViewIds.layoutProspect));
    }
}
