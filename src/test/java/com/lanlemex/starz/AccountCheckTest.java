/*
 * Drives the launcher's account check under Robolectric against a stub backend. Each test first
 * puts the account or the backend into a state that keeps the check from reaching the main screen,
 * then starts the application and a launcher again. splashError waits with StartApp.await until
 * the inline error shows, and the tests compare its text, the dialog or the started activity with
 * what that state should give. The After method stops the backend so that every test starts its
 * own.
 */
package com.lanlemex.starz;

import static com.lanlemex.starz.SignInTest.EMAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.launcher.LauncherActivity;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starz.ui.features.offline.OfflineModeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.CredentialPrefs;
import app.resources2.CrashHandler;
import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The launcher's account check (app.account.login.LoginPresenter) where it does not go straight
 * to the main screen: a session that can't be restored, a relaunch after a crash, a backend out of
 * reach.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountCheckTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * A new start of the application and its launcher, until the check shows its error inline.
     */
    private static String splashError(Intent intent) throws Exception {
        // onCreate runs again, so each call, even a second one in the same test, behaves as a new
        // start rather than reusing what the previous launcher left.
        RuntimeEnvironment.getApplication().onCreate();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        TextView error = launcher.findViewById(ViewIds.errorText);
        // The supplier yields null until the error view is shown. If await returns null instead of
        // true, the assertion fails.
        assertNotNull(StartApp.await(() -> error.isShown() ? true : null));
        // No activity was started, so the launcher stayed on the splash instead of moving on.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        return error.getText().toString();
    }

    @Test
    public void aSessionThatCantBeRestoredShowsItsErrorOnTheSplash() throws Exception {
        StubBackend.start();
        SignInTest.signIn(SignInTest.openAccountTab());
        // After expiry the stored session needs a re-login with the stored credentials, which the
        // next two starts exercise.
        StubBackend.expireTokens(EMAIL);
        Application app = RuntimeEnvironment.getApplication();
        CredentialPrefs credentials = new CredentialPrefs(app);

        // The stored password was changed elsewhere: the re-login is refused.
        credentials.putValue(EMAIL, "changed-elsewhere");
        // Passing null builds the launcher without an intent, so no crash extra is set and the
        // check runs as on a plain start.
        assertEquals(app.getString(R.string.starz_esb_login_code_403042_error), splashError(null));

        // No password stored: no re-login, the refusal itself shows.
        credentials.remove("cred2");
        // Each splashError call reads the prefs as they were changed just before it, so two
        // outcomes can be checked in one test.
        assertEquals(app.getString(R.string.starz_esb_account_code_401_error), splashError(null));
    }

    @Test
    public void afterACrashTheCheckWaitsForTheCrashMessage() throws Exception {
        StubBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The crash key set to true makes the launcher start as after a crash. The await below
        // expects a dialog before anything else happens.
        Intent intent = new Intent(app, LauncherActivity.class).putExtra(CrashHandler.CrashReporter.getCRASH_KEY(), true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();

        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        // Only the start of the text is compared, so more text may follow the crash string in the
        // dialog.
        assertTrue(SignInTest.dialogTexts(dialog).stream().anyMatch(text -> text.startsWith(app.getString(R.string.error_crash))));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Dismissing the dialog is what lets the check continue; until then no activity was
        // started.
        dialog.dismiss();
        // Signed out, the check goes on to the welcome screen, which Explore passes.
        View explore = StartApp.await(() -> {
            View shown = launcher.findViewById(R.id.btnExplore);
            return shown != null && shown.isShown() ? shown : null;
        });
        explore.performClick();
        // getNextStartedActivity takes the intent off the queue, so await polls until Explore's
        // click has actually started something.
        Intent next = StartApp.await(() -> shadowOf(launcher).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserWhoseBackendIsOutOfReachGetsTheOfflineMode() throws Exception {
        StubBackend.start();
        SignInTest.signIn(SignInTest.openAccountTab());

        // The backend goes down after the sign-in has stored a session, so the restarted check has
        // a signed-in user whose backend cannot be reached.
        StubBackend.down();
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(StartApp.launch().activity instanceof OfflineModeActivity);
    }
}
