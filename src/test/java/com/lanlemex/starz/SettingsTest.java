/*
 * Exercises the account tab's settings menu and the screens its rows open, mostly for a signed-in
 * user, checking both the views and the account state held by the stub backend. signedIn starts
 * the backend and signs in through SignInTest. rows lays the settings list out and reads each
 * row's title. openRow clicks a row by that title and waits for idle. type fills the inner field
 * of a ConnectEditText. Most tests chain openRow calls to reach a screen, act on it, then wait
 * with StartApp.await for the view or the backend's stored e-mail, password, devices or parental
 * level to change.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.starz.ui.features.webapp.DeepLinkWebActivity;
import com.lanlemex.starzconnect.ConnectApplication;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ViewIds;
import app.util2.ParentalGateKt;
import stubs.backend.SettingsApi;
import stubs.backend.StubBackend;

/**
 * The account tab's settings menu and what its rows open, for a signed-in user against the stub
 * backend: the e-mail and password changes, the devices, the parental control and help.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * Every test that uses this gets a fresh backend. SignInTest.signIn returns with the login
     * screen finished and the account tab resumed.
     */
    static StartApp.Screen signedIn() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = SignInTest.openAccountTab();
        SignInTest.signIn(screen);
        return screen;
    }

    /**
     * The titles of the shown settings menu's rows.
     */
    static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(ViewIds.rvSettings);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 both ways, and the layout then gives
        // the list 1000×4000 pixels so all rows become children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        // Iterates over the RecyclerView's children rather than adapter items, so only rows laid
        // out in that height are read, in on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(ViewIds.settingSection)).getText().toString());
        }
        return titles;
    }

    static void openRow(Activity activity, String title) {
        // The index into the titles equals the child index, because both come from the same child
        // order. The assert message names a missing row.
        int index = rows(activity).indexOf(title);
        assertTrue(title, index >= 0);
        ((RecyclerView) activity.findViewById(ViewIds.rvSettings)).getChildAt(index).performClick();
        StartApp.idle();
    }

    /**
     * ConnectEditText wraps a plain EditText; the text goes to that inner field, which is where
     * the form reads it.
     */
    static void type(Activity activity, int field, String text) {
        ((ConnectEditText) activity.findViewById(field)).getEditText().setText(text);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(view, texts);
        return texts;
    }

    @Test
    public void menuOfSignedOutAndSignedInUser() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = SignInTest.openAccountTab();
        // Signed out, the menu holds only Help.
        assertEquals(Arrays.asList("Help"), rows(screen.activity));

        SignInTest.signIn(screen);
        assertEquals(Arrays.asList("Profile", "Downloads", "My List", "Continue watching", "Account settings", "Help"),
                rows(screen.activity));
        // Opening Account settings replaces the list's rows with its submenu, so rows is read
        // again from the same view.
        openRow(screen.activity, "Account settings");
        assertEquals(Arrays.asList("Parental control", "Subscription", "Redeem voucher", "Devices", "Downloads"),
                rows(screen.activity));
        // The parental row tells the account's level ("18").
        assertTrue(texts(screen.activity.findViewById(ViewIds.rvSettings)).contains("R: adults, no restriction"));
    }

    @Test
    public void changeEmail() throws Exception {
        StartApp.Screen screen = signedIn();
        Activity main = screen.activity;
        openRow(main, "Profile");
        // Waits until the profile screen shows the signed-in account's e-mail, which comes from
        // the backend.
        assertNotNull(StartApp.await(() -> "viewer@example.com".equals(SubscriptionTest.text(main, ViewIds.emailView)) ? true : null));
        main.findViewById(com.lanlemex.shoq.R.id.changeEmailButton).performClick();
        StartApp.idle();

        // A confirmation that does not match keeps Save off and tells so when the field is left.
        type(main, ViewIds.newFieldView, "vera@example.com");
        // The confirmation differs from the new address only in its domain ending.
        type(main, ViewIds.confirmFieldView, "vera@example.org");
        assertFalse(main.findViewById(ViewIds.buttonChangesProfile).isEnabled());
        EditText confirm = ((ConnectEditText) main.findViewById(ViewIds.confirmFieldView)).getEditText();
        // Calling the focus listener with false acts as leaving the field, which is when the
        // mismatch message appears.
        confirm.getOnFocusChangeListener().onFocusChange(confirm, false);
        assertTrue(texts(main.findViewById(ViewIds.confirmFieldView)).contains("The e-mail addresses do not match."));

        type(main, ViewIds.confirmFieldView, "vera@example.com");
        // A matching confirmation turns Save back on.
        assertTrue(main.findViewById(ViewIds.buttonChangesProfile).isEnabled());
        main.findViewById(ViewIds.buttonChangesProfile).performClick();
        // After the save dialog appears, the backend holds the account under the new address and
        // no longer under the old one.
        assertNotNull(StartApp.await(() -> ShadowDialog.getLatestDialog()));
        assertEquals("vera@example.com", StubBackend.account("vera@example.com").email());
        assertEquals(null, StubBackend.account("viewer@example.com"));
    }

    @Test
    public void changePassword() throws Exception {
        StartApp.Screen screen = signedIn();
        Activity main = screen.activity;
        openRow(main, "Profile");
        main.findViewById(com.lanlemex.shoq.R.id.changePasswordButton).performClick();
        StartApp.idle();

        // The current password typed last, so that its field holds the focus when the screen goes.
        type(main, ViewIds.newFieldView, "new-pass-7");
        type(main, ViewIds.confirmFieldView, "new-pass-7");
        EditText current = ((ConnectEditText) main.findViewById(ViewIds.currentFieldView)).getEditText();
        // The assert checks the field can take the focus, which the step after the success dialog
        // relies on.
        assertTrue(current.requestFocus());
        current.setText(SignInTest.PASSWORD);
        main.findViewById(ViewIds.buttonChangesProfile).performClick();
        // Waits until the backend's stored password for the account is the new one.
        assertNotNull(StartApp.await(() -> "new-pass-7".equals(StubBackend.account(SignInTest.EMAIL).password) ? true : null));

        // OK on the success message leaves the screen: its field, losing the focus, checks the old
        // password, whose refusal reaches no view of the destroyed screen.
        Dialog success = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        success.findViewById(app.resources2.Ids.btnOk).performClick();
        // Waits two seconds of wall-clock time, the lambda answering null until then. This gives
        // the focus-loss check of the old password time to come back before the assert.
        long settled = System.currentTimeMillis() + 2000;
        StartApp.await(() -> System.currentTimeMillis() > settled ? true : null);
        // SignInTest.shown requires the e-mail view to exist and be VISIBLE, so this passes only
        // once the app is back on a screen that has it.
        assertTrue(SignInTest.shown(main, ViewIds.emailView));
    }

    @Test
    public void changePasswordWithWrongCurrentPassword() throws Exception {
        StartApp.Screen screen = signedIn();
        Activity main = screen.activity;
        openRow(main, "Profile");
        main.findViewById(com.lanlemex.shoq.R.id.changePasswordButton).performClick();
        StartApp.idle();

        // A wrong current password with a valid, matching new pair.
        type(main, ViewIds.currentFieldView, "not-the-password");
        type(main, ViewIds.newFieldView, "new-pass-7");
        type(main, ViewIds.confirmFieldView, "new-pass-7");
        main.findViewById(ViewIds.buttonChangesProfile).performClick();
        Dialog error = StartApp.await(() -> ShadowDialog.getLatestDialog());
        // The error shows in a dialog, and the backend keeps the old password.
        assertTrue(texts(error.getWindow().getDecorView()).toString().contains("The current password is not correct."));
        assertEquals(SignInTest.PASSWORD, StubBackend.account(SignInTest.EMAIL).password);
    }

    @Test
    public void devicesListedAndRemoved() throws Exception {
        StartApp.Screen screen = signedIn();
        Activity main = screen.activity;
        openRow(main, "Account settings");
        openRow(main, "Devices");
        RecyclerView list = main.findViewById(ViewIds.rvDevices);
        // Waits until the adapter holds the account's three devices, then lays the list out so its
        // rows can be read.
        assertNotNull(StartApp.await(() -> list.getAdapter().getItemCount() == 3 ? true : null));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals("Living room TV", ((TextView) list.getChildAt(0).findViewById(ViewIds.textViewDeviceName)).getText().toString());

        // Deleting the first row, "Living room TV", drops the list and the backend to two devices.
        // Its id no longer appears among the backend's devices.
        list.getChildAt(0).findViewById(ViewIds.imageButtonDelete).performClick();
        assertNotNull(StartApp.await(() -> list.getAdapter().getItemCount() == 2 ? true : null));
        assertEquals(2, SettingsApi.devices(StubBackend.account(SignInTest.EMAIL)).size());
        assertFalse(SettingsApi.devices(StubBackend.account(SignInTest.EMAIL)).toString().contains("dev-1001"));
    }

    @Test
    public void parentalControlAsksForThePassword() throws Exception {
        StartApp.Screen screen = signedIn();
        Activity main = screen.activity;
        // Before the change the account is not age-restricted, and its level R is the selected
        // one.
        assertFalse(ParentalGateKt.isUnderAgeRestricted(ConnectApplication.Companion.getSdk().getFacade()));
        openRow(main, "Account settings");
        openRow(main, "Parental control");
        assertTrue(main.findViewById(ViewIds.textParentalR).isSelected());

        // Choosing PG opens a dialog asking for the account password before the level changes.
        main.findViewById(ViewIds.textParentalPG).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ConnectEditText password = dialog.findViewById(ViewIds.passFieldView);
        password.getEditText().setText("wrong-password");
        dialog.findViewById(ViewIds.buttonContinue).performClick();
        assertNotNull(StartApp.await(() -> texts(password).contains("The password is not correct.") ? true : null));
        // A wrong password shows the error inside the field and leaves the backend's level at
        // "18".
        assertEquals("18", StubBackend.account(SignInTest.EMAIL).toJson().getAsJsonObject("settings").get("parentalControl").getAsString());

        password.getEditText().setText(SignInTest.PASSWORD);
        dialog.findViewById(ViewIds.buttonContinue).performClick();
        // With the right password, PG becomes selected, the backend stores "7" and the SDK now
        // reports an age restriction.
        assertNotNull(StartApp.await(() -> main.findViewById(ViewIds.textParentalPG).isSelected() ? true : null));
        assertEquals("7", StubBackend.account(SignInTest.EMAIL).toJson().getAsJsonObject("settings").get("parentalControl").getAsString());
        assertTrue(ParentalGateKt.isUnderAgeRestricted(ConnectApplication.Companion.getSdk().getFacade()));
    }

    @Test
    public void helpOpensItsPageInTheWebView() throws Exception {
        StartApp.Screen screen = signedIn();
        Activity main = screen.activity;
        openRow(main, "Help");
        main.findViewById(ViewIds.helpButton).performClick();
        // Robolectric records the started intent without launching it, so the test builds
        // DeepLinkWebActivity from that intent itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DeepLinkWebActivity.class.getName(), started.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(DeepLinkWebActivity.class, started).setup().get();
        StartApp.idle();
        // The web view loads the backend's FAQ page with a utm_source query naming the mobile app.
        assertEquals("http://localhost:18080/pages/faq?utm_source=mobileApp", shadowOf((android.webkit.WebView) web.findViewById(ViewIds.webView)).getLastLoadedUrl());
    }
    /** On a device without an app store, the update button leaves the help screen as it is. */
    @Test
    public void updateWithoutAnAppStoreKeepsTheHelpScreen() throws Exception {
        Activity main = signedIn().activity;
        openRow(main, "Help");
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device without a store. The button must handle that and leave the help screen up.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(ViewIds.updateButton).performClick();
        assertTrue(SignInTest.shown(main, ViewIds.updateButton));
    }
    /**
     * The app offers no screen to pick a language: it follows the account's own (settings.language
     * of the profile, switched here on the backend as another device would). The code checks the
     * profile it had against the app's locale at each fetch of the account, so the start after the
     * one that fetched the new profile switches: the screens are Arabic, right to left, and the
     * translations are the ones the backend serves for Arabic.
     */
    @Test
    public void theAccountsLanguageSwitchesTheAppToArabicRightToLeft() throws Exception {
        signedIn();
        // The language changes only on the backend, as another device would change it.
        StubBackend.account(SignInTest.EMAIL).update("language", new com.google.gson.JsonPrimitive("ar"), true);
        // This first start fetches the new profile; its screen is discarded, and only the next
        // start's activity is checked.
        SignInTest.restart();
        Activity main = SignInTest.restart().activity;

        // Locale, layout direction and the SDK session all follow the account's language.
        assertEquals("ar", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
        session.SessionConfig language = SignInTest.facade().getSessionConfig();
        assertEquals("ar", language.getLanguage());
        // Waits until the session serves the Arabic translation for this key; the app's own string
        // resources are not involved.
        assertNotNull(StartApp.await(() -> language.getTranslation("starz_internal_network_code_0_error").startsWith("\u0644\u0627 ") ? true : null));
    }
}
