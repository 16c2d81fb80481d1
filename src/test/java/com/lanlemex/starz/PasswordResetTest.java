/*
 * Tests the password reset against the stub backend, both from the login screen's "Forgot your
 * password?" and from the signed-in password change. requestResetOn types the e-mail on the login
 * screen, opens the reset, checks that the address carried over, continues, and returns the dialog
 * that shows. requestReset wraps it from a fresh account tab and gives back the dialog's texts.
 * The tests compare those texts with the app's string resources, and read the issued code and the
 * stored password back from the backend.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.lanlemex.shoq.R;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The password reset, from the login screen's "Forgot your password?", against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PasswordResetTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * The caller must have started the stub backend first; this method opens the account tab and
     * its login screen itself.
     */
    static List<String> requestReset(String email) throws Exception {
        return SignInTest.dialogTexts(requestResetOn(SignInTest.openLogin(SignInTest.openAccountTab()), email));
    }

    static Dialog requestResetOn(Activity login, String email) throws Exception {
        ((ConnectEditText) login.findViewById(ViewIds.emailView)).getEditText().setText(email);
        // The e-mail is typed before the tap so the reset screen can take it over; idle runs the
        // navigation before the check.
        login.findViewById(ViewIds.forgotPassTextView).performClick();
        StartApp.idle();
        // The reset screen takes the e-mail typed on the login screen.
        assertEquals(email, ((ConnectEditText) login.findViewById(ViewIds.emailView)).getText());
        login.findViewById(ViewIds.buttonContinue).performClick();
        Dialog dialog = SignUpTest.awaitDialog();
        // Fails here if no dialog showed after Continue.
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void knownEmailReportsWhereTheResetWent() throws Exception {
        StubBackend.start();
        List<String> texts = requestReset(SignInTest.EMAIL);
        // The expected text comes from the app's resources through the facade's context;
        // startsWith lets the shown message go on past it.
        String sent = SignInTest.facade().sdk.getContext().getString(R.string.password_reset_email_sent);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith(sent)));
        // A known address leaves an issued code at the backend.
        assertNotNull(StubBackend.issuedCode(SignInTest.EMAIL));
    }

    @Test
    public void unknownEmailReportsTheBackendsRefusal() throws Exception {
        StubBackend.start();
        List<String> texts = requestReset("nobody@example.com");
        String refused = SignInTest.facade().sdk.getContext().getString(R.string.starz_esb_login_code_403042_error);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith(refused)));
    }
    /**
     * The reset's message leads on to the code screen: a code other than the one the backend sent
     * is refused; that code with a new password changes the account's password.
     */
    @Test
    public void theSentCodeSetsTheNewPassword() throws Exception {
        StubBackend.start();
        Activity login = SignInTest.openLogin(SignInTest.openAccountTab());
        // Dismissing the sent dialog leads on to the code screen, which the same login activity
        // shows.
        requestResetOn(login, SignInTest.EMAIL).dismiss();
        StartApp.idle();
        String code = StubBackend.issuedCode(SignInTest.EMAIL);

        ((ConnectEditText) login.findViewById(ViewIds.otpView)).getEditText().setText(code.equals("000000") ? "111111" : "000000");
        ((ConnectEditText) login.findViewById(ViewIds.passwordView)).getEditText().setText("renewed-pass");
        login.findViewById(ViewIds.buttonContinue).performClick();
        Dialog refused = SignUpTest.awaitDialog();
        assertTrue(SignInTest.dialogTexts(refused).stream().anyMatch(text -> text.startsWith(login.getString(R.string.starz_esb_account_code_100014_error))));
        refused.dismiss();
        // The refused code left the stored password as it was.
        assertEquals(SignInTest.PASSWORD, StubBackend.account(SignInTest.EMAIL).password);

        ((ConnectEditText) login.findViewById(ViewIds.otpView)).getEditText().setText(code);
        login.findViewById(ViewIds.buttonContinue).performClick();
        // The new dialog must differ from the refused one and be showing, since getLatestDialog
        // could otherwise return the dismissed one.
        Dialog done = StartApp.await(() -> {
            Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return latest != refused && latest != null && latest.isShowing() ? latest : null;
        });
        assertTrue(SignInTest.dialogTexts(done).contains(login.getString(R.string.password_reset_done)));
        assertEquals("renewed-pass", StubBackend.account(SignInTest.EMAIL).password);
        // Its OK goes back to the login screen.
        done.dismiss();
        StartApp.idle();
        assertTrue(SignInTest.shown(login, ViewIds.buttonLogin));
    }
    /**
     * Signed in, the password change's "Forgot your password?" sends the code to the account and
     * takes it with the new password, then goes back to the profile.
     */
    @Test
    public void aSignedInUsersForgottenPasswordIsResetWithTheSentCode() throws Exception {
        // Here the reset runs inside the main activity, from the profile's password change.
        Activity main = SettingsTest.signedIn().activity;
        SettingsTest.openRow(main, "Profile");
        main.findViewById(R.id.changePasswordButton).performClick();
        StartApp.idle();
        main.findViewById(ViewIds.forgotPassTextView).performClick();
        Dialog sent = SignUpTest.awaitDialog();
        assertTrue(SignInTest.dialogTexts(sent).contains(main.getString(R.string.password_reset_email_sent)));
        sent.dismiss();

        ((ConnectEditText) main.findViewById(ViewIds.otpView)).getEditText().setText(StubBackend.issuedCode(SignInTest.EMAIL));
        ((ConnectEditText) main.findViewById(ViewIds.passwordView)).getEditText().setText("renewed-pass");
        main.findViewById(ViewIds.buttonContinue).performClick();
        Dialog done = StartApp.await(() -> {
            Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return latest != sent && latest != null && latest.isShowing() ? latest : null;
        });
        assertEquals("renewed-pass", StubBackend.account(SignInTest.EMAIL).password);
        done.dismiss();
        StartApp.idle();
        // The change password button showing again means the screen went back to the profile.
        assertTrue(SignInTest.shown(main, R.id.changePasswordButton));
    }
}
