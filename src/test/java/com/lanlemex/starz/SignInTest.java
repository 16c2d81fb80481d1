/*
 * Covers signing in from the account tab, signing out, wrong passwords and form checks, a session
 * that survives restarts and refused tokens, and a launch without a network, all against the stub
 * backend. Its static helpers are shared with SearchTest and SettingsTest. openAccountTab launches
 * to the main screen's account tab, and openLogin captures the login intent and builds the login
 * activity from it. submit fills and sends the form, and signIn chains these and waits for the
 * login screen to finish. restart re-runs the application's onCreate and reopens the account tab,
 * so what is stored on the device survives while the start runs again. assertSignedIn and
 * assertSignedOut check both the SDK facade and the account tab's views.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.login.LoginActivity;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starz.ui.features.offline.OfflineModeActivity;
import com.lanlemex.starzconnect.ConnectApplication;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.resources2.SdkFacade;
import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * Signing in from the account tab, signing out, and the session kept across a restart, against
 * the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignInTest {

    /**
     * The account the stub backend signs in with these credentials. Other tests compare the
     * backend's stored password with PASSWORD.
     */
    static final String EMAIL = "viewer@example.com";
    static final String PASSWORD = "viewer-pass-1";

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * Read through the application on each call, so after restart builds a new SDK the current
     * facade is used, not an earlier one.
     */
    static SdkFacade facade() {
        return ConnectApplication.Companion.getSdk().getFacade();
    }

    /**
     * The app from its start to the main screen, with the account tab shown.
     */
    static StartApp.Screen openAccountTab() throws Exception {
        StartApp.Screen screen = StartApp.launch();
        // The message carries the activity and its texts, so a launch that ends elsewhere shows
        // where it ended.
        assertTrue(screen.activity + " " + screen.texts(), screen.activity instanceof MainActivity);
        ((MainActivity) screen.activity).selectMenuItem(R.id.account);
        StartApp.idle();
        return screen;
    }

    /**
     * The account tab's sign-in opens the login screen.
     */
    static Activity openLogin(StartApp.Screen screen) {
        screen.activity.findViewById(ViewIds.btnLogin).performClick();
        // The click only records the intent; the login activity is built and set up from it here,
        // so the test holds its instance.
        Intent started = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    static void submit(Activity login, String email, String password) {
        ((ConnectEditText) login.findViewById(ViewIds.emailView)).getEditText().setText(email);
        ((ConnectEditText) login.findViewById(ViewIds.passwordView)).getEditText().setText(password);
        login.findViewById(ViewIds.buttonLogin).performClick();
    }

    /**
     * Signs in from the account tab and comes back to it, as the login screen closes.
     */
    static void signIn(StartApp.Screen screen) throws Exception {
        signIn(screen, EMAIL, PASSWORD);
    }

    static void signIn(StartApp.Screen screen, String username, String password) throws Exception {
        Activity login = openLogin(screen);
        submit(login, username, password);
        // The lambda answers null until the login activity is finishing. The main activity is then
        // paused and resumed so the account tab refreshes, and idle lets that settle.
        assertNotNull(StartApp.await(() -> login.isFinishing() ? true : null));
        screen.controller.pause().resume();
        StartApp.idle();
    }

    /**
     * A new start of the application (a new SDK over the same device storage), then the launcher.
     */
    static StartApp.Screen restart() throws Exception {
        // Calls onCreate again on the same application object, so files and preferences written so
        // far stay in place.
        RuntimeEnvironment.getApplication().onCreate();
        return openAccountTab();
    }

    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A missing view counts as not shown. Unlike SearchTest.shown, only the view's own
        // visibility is checked, not its ancestors'.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    static void assertSignedIn(Activity main) {
        assertSignedIn(main, EMAIL);
    }

    static void assertSignedIn(Activity main, String username) {
        // Checks the SDK session and the tab's views, so a view left over from the old state fails
        // the test.
        assertTrue(facade().isLoggedIn());
        assertEquals(username, ((TextView) main.findViewById(ViewIds.userNameView)).getText().toString());
        assertTrue(shown(main, ViewIds.logout));
        assertFalse(shown(main, ViewIds.btnLogin));
    }

    static void assertSignedOut(Activity main) {
        assertFalse(facade().isLoggedIn());
        assertTrue(shown(main, ViewIds.btnLogin));
        assertFalse(shown(main, ViewIds.logout));
        assertFalse(shown(main, ViewIds.userNameView));
    }

    static List<String> dialogTexts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void signsInFromTheAccountTabAndStaysSignedInAcrossARestart() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = openAccountTab();
        assertSignedOut(screen.activity);

        signIn(screen);
        assertSignedIn(screen.activity);

        StartApp.Screen again = restart();
        assertSignedIn(again.activity);
    }

    @Test
    public void wrongPasswordShowsTheBackendsErrorInTheMessageDialog() throws Exception {
        StubBackend.start();
        Activity login = openLogin(openAccountTab());
        submit(login, EMAIL, "not-the-password");

        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        // The dialog text only has to start with the string for the backend's 403042 login code,
        // so text after it still matches.
        String message = login.getString(R.string.starz_esb_login_code_403042_error);
        assertTrue(dialogTexts(dialog).stream().anyMatch(text -> text.startsWith(message)));
        assertFalse(login.isFinishing());
        assertFalse(facade().isLoggedIn());
    }

    @Test
    public void formChecksTheEmailAndThePasswordBeforeSending() throws Exception {
        StubBackend.start();
        Activity login = openLogin(openAccountTab());
        // Three bad forms: an e-mail with nothing after the @, an empty e-mail and a
        // three-character password. Each entry pairs with the field at the same index in fields
        // and the message in errors.
        String[][] forms = {{"viewer@", PASSWORD}, {"", PASSWORD}, {EMAIL, "abc"}};
        int[] fields = {ViewIds.emailView, ViewIds.emailView, ViewIds.passwordView};
        int[] errors = {R.string.email_format_error, R.string.email_format_error, R.string.login_pass_minimum_size};
        for (int i = 0; i < forms.length; i++) {
            submit(login, forms[i][0], forms[i][1]);
            StartApp.idle();
            // Each ConnectEditText has its own error text view, so the error is looked up inside
            // the field that failed.
            TextView error = login.findViewById(fields[i]).findViewById(ViewIds.errorText);
            assertEquals(login.getString(errors[i]), error.getText().toString());
            assertEquals(View.VISIBLE, error.getVisibility());
            // No dialog, the login screen still open and no session together show the form stopped
            // before any request.
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(login.isFinishing());
        }
        assertFalse(facade().isLoggedIn());
    }

    @Test
    public void signsOutBackToTheSignedOutAccountTab() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = openAccountTab();
        signIn(screen);

        screen.activity.findViewById(ViewIds.logout).performClick();
        StartApp.idle();
        assertSignedOut(screen.activity);

        // The signed-out state also survives a restart.
        assertSignedOut(restart().activity);
    }

    @Test
    public void refusedStoredTokenSignsInAgainWithTheStoredCredentials() throws Exception {
        StubBackend.start();
        signIn(openAccountTab());
        // Kept to compare with the token after the restart.
        String token = facade().sdk.getAccessToken();

        // The backend now refuses this account's tokens. The restart must still end signed in with
        // a new token, which the test name ties to the stored credentials.
        StubBackend.expireTokens(EMAIL);
        StartApp.Screen screen = restart();

        assertSignedIn(screen.activity);
        assertNotEquals(token, facade().sdk.getAccessToken());
    }

    @Test
    public void withoutANetworkTheLauncherOpensTheOfflineMode() throws Exception {
        StubBackend.start();
        openAccountTab();

        StubBackend.down();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the backend down and no active network, the application's onCreate runs again
        // before launch, so the launcher sees no connection and opens the offline screen with the
        // network error text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().onCreate();
        StartApp.Screen screen = StartApp.launch();

        assertTrue(screen.activity instanceof OfflineModeActivity);
        assertTrue(screen.texts().contains(screen.activity.getString(R.string.network_error)));
    }
}
