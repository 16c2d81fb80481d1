/*
 * Drives the sign-up screen under Robolectric against the stub backend. Each test starts the
 * backend, reaches the account tab and presses its sign-up button, then builds SignUpActivity by
 * hand from the intent that button started. It fills the e-mail, phone or Facebook path and polls
 * with StartApp.await until a code step, a dialog or a finishing activity shows up. The e-mail and
 * phone paths go on through signsInAgainAcrossARestart, which logs out, signs in again with the
 * same password and restarts. The @After hook pairs every StubBackend.start() with a stop.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.signup.SignUpActivity;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * Signing up from the signed-out account tab against the stub backend.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignUpTest {

    /**
     * An address distinct from SignInTest.EMAIL, which takenEmailShowsTheBackendsError submits to
     * reach the taken-address refusal. NEW_PASSWORD is also the password
     * signsInAgainAcrossARestart signs in with, the phone account included.
     */
    static final String NEW_EMAIL = "newcomer@example.com";
    static final String NEW_PASSWORD = "newcomer-pass";

    @After
    public void stopBackend() {
        // Runs after every test, including a failing one, so the backend a test started does not
        // stay up for later tests.
        StubBackend.stop();
    }

    /**
     * The account tab's sign-up opens the sign-up screen.
     */
    static Activity openSignUp(StartApp.Screen screen) {
        // Under Robolectric the click only records the start and launches nothing, so the intent
        // is read back from the activity's shadow.
        screen.activity.findViewById(ViewIds.buttonSignup).performClick();
        // getNextStartedActivity removes the intent it returns. If the click started nothing, it
        // returns null and the next line throws instead of reaching the assert.
        Intent started = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume. Passing the started intent
        // keeps whatever extras the account tab put on it.
        return Robolectric.buildActivity(SignUpActivity.class, started).setup().get();
    }

    /**
     * The fields are ConnectEditText wrappers, so the text goes into their inner EditText. The
     * result of Continue can arrive on other threads, so callers await it afterwards.
     */
    static void submit(Activity signup, String email, String password) {
        ((ConnectEditText) signup.findViewById(ViewIds.emailView)).getEditText().setText(email);
        ((ConnectEditText) signup.findViewById(ViewIds.passwordView)).getEditText().setText(password);
        signup.findViewById(ViewIds.buttonContinue).performClick();
    }

    /**
     * Returns whichever dialog showed last, as soon as it is showing. After StartApp.await's 30
     * seconds it returns null, which callers turn into a failure with assertNotNull.
     */
    static Dialog awaitDialog() throws InterruptedException {
        return StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
    }

    /**
     * The e-mail code step: the six digits, then Continue.
     */
    static void enterCode(Activity signup, String code) {
        // One field per digit. The code needs at least six characters, or substring throws. For
        // example, "041233" puts "0" in otpCode1 and "3" in otpCode6.
        int[] fields = {ViewIds.otpCode1, ViewIds.otpCode2, ViewIds.otpCode3, ViewIds.otpCode4, ViewIds.otpCode5, ViewIds.otpCode6};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) signup.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        // The same buttonContinue id as the form's own button.
        signup.findViewById(ViewIds.buttonContinue).performClick();
    }

    @Test
    public void newEmailCreatesTheAccountSignsItInAndConfirmsTheEmailsCode() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = SignInTest.openAccountTab();
        Activity signup = openSignUp(screen);
        submit(signup, NEW_EMAIL, NEW_PASSWORD);

        // The first digit field appearing shows the form was accepted. The next line shows the
        // user is already signed in before any code is confirmed.
        assertNotNull(StartApp.await(() -> signup.findViewById(ViewIds.otpCode1)));
        assertTrue(SignInTest.facade().isLoggedIn());
        // The stub backend keeps the code it issued for each address.
        String code = StubBackend.issuedCode(NEW_EMAIL);
        // A wrong code that is still six digits: add one, wrap at a million and zero-pad. "041233"
        // becomes "041234", and "999999" becomes 1000000 % 1000000 = 0, which is "000000".
        String other = String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
        enterCode(signup, other);
        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        String refused = signup.getString(R.string.starz_esb_complete_register_code_100014_error);
        // Matched by prefix, so text the dialog adds after the resource string does not fail the
        // check.
        assertTrue(SignInTest.dialogTexts(dialog).stream().anyMatch(text -> text.startsWith(refused)));
        // A refused code keeps the screen open for another try.
        assertFalse(signup.isFinishing());
        // Removes the refusal so the second attempt runs with no dialog over the fields.
        dialog.dismiss();

        enterCode(signup, code);
        // await gives null on timeout, so a screen that never finishes fails here.
        assertNotNull(StartApp.await(() -> signup.isFinishing() ? true : null));
        assertTrue(SignInTest.facade().isLoggedIn());
        assertEquals(NEW_EMAIL, SignInTest.facade().getUser().getEmailAddress());
        signsInAgainAcrossARestart(screen, NEW_EMAIL);
    }

    /**
     * Back on the account tab, the new account is signed in; signed out and in again, it stays
     * signed in across a new start.
     */
    static void signsInAgainAcrossARestart(StartApp.Screen screen, String username) throws Exception {
        // The main activity is driven by its own controller, not by SignUpActivity closing.
        // Pausing and resuming it lets the account tab react to the sign-in as on a return to the
        // screen.
        screen.controller.pause().resume();
        StartApp.idle();
        SignInTest.assertSignedIn(screen.activity, username);
        // Once signed in, the tab no longer shows its sign-up button.
        assertFalse(SignInTest.shown(screen.activity, ViewIds.buttonSignup));
        screen.activity.findViewById(ViewIds.logout).performClick();
        // Runs the logout's main-thread work before signing in again.
        StartApp.idle();
        // Signing in with NEW_PASSWORD shows the account was created with the submitted password.
        SignInTest.signIn(screen, username, NEW_PASSWORD);
        // SignInTest.restart() is a new start; being signed in there shows the session outlives
        // it.
        SignInTest.assertSignedIn(SignInTest.restart().activity, username);
    }

    @Test
    public void phoneSignUpTakesTheSmsCodeThroughTheRetriever() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = SignInTest.openAccountTab();
        Activity signup = openSignUp(screen);
        // The form in which the backend's issued code and the user name are expected, with no
        // space and a leading plus.
        String phone = "+971501234567";
        ((ConnectEditText) signup.findViewById(ViewIds.passwordView)).getEditText().setText(NEW_PASSWORD);
        ((EditText) signup.findViewById(ViewIds.etMobileNumber)).setText("+971 501234567");
        // The phone form uses btnContinue, a different id from the e-mail form's buttonContinue.
        signup.findViewById(ViewIds.btnContinue).performClick();
        TextView number = StartApp.await(() -> signup.findViewById(ViewIds.tvMobileNumber));
        assertNotNull(number);
        // Stripping every non-digit makes the check independent of how the number is displayed:
        // "+971 50 123 4567" gives "971501234567".
        assertEquals("971501234567", number.getText().toString().replaceAll("\\D", ""));

        // The SMS, as the SMS Retriever hands it on.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is " + StubBackend.issuedCode(phone) + ".");
        // Delivered through Robolectric to receivers the activity registered. The code sits inside
        // a sentence, so the app has to pick it out of the message.
        signup.sendBroadcast(sms);

        // No digit fields are filled in this test, so finishing shows the code came from the
        // broadcast.
        assertNotNull(StartApp.await(() -> signup.isFinishing() ? true : null));
        assertTrue(SignInTest.facade().isLoggedIn());
        // A phone sign-up takes the number as its user name.
        assertEquals(phone, SignInTest.facade().getUser().getUserName());
        signsInAgainAcrossARestart(screen, phone);
    }

    /**
     * No Facebook sign-in service is rebuilt: the button starts the SDK's own login screen, and
     * the test answers in its place with a token (the SDK's login result). Facebook's profile
     * can't be asked here, so the sign-up goes out with the token and no user name; the backend
     * refuses it (570119), its text shows in the message dialog and the app stays up.
     */
    @Test
    public void facebookTokenSignsUpAndTheBackendsRefusalShows() throws Exception {
        StubBackend.start();
        Activity signup = openSignUp(SignInTest.openAccountTab());

        signup.findViewById(ViewIds.buttonFacebook).performClick();
        // The ...ForResult variant keeps the request with the intent, which receiveResult needs to
        // route the answer back.
        ShadowActivity.IntentForResult login = shadowOf(signup).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());

        // The SDK's own request is read back from the intent so the answer is built for that same
        // request.
        LoginClient.Request request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // A token carrying exactly the permissions the request asked for, with test values for the
        // rest.
        AccessToken token = new AccessToken("facebook-token", FacebookSdk.getApplicationId(), "facebook-user",
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent answer = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        // Delivers the answer as if FacebookActivity had returned RESULT_OK.
        shadowOf(signup).receiveResult(login.intent, Activity.RESULT_OK, answer);
        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        String refused = signup.getString(R.string.starz_esb_register_code_570119_error);
        assertTrue(SignInTest.dialogTexts(dialog).stream().anyMatch(text -> text.startsWith(refused)));
        assertFalse(signup.isFinishing());
        // The refusal leaves no session behind.
        assertFalse(SignInTest.facade().isLoggedIn());
    }

    @Test
    public void takenEmailShowsTheBackendsError() throws Exception {
        StubBackend.start();
        Activity signup = openSignUp(SignInTest.openAccountTab());
        // SignInTest.EMAIL already belongs to an account on the stub backend, so registering it
        // again is refused.
        submit(signup, SignInTest.EMAIL, NEW_PASSWORD);

        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        String message = signup.getString(R.string.starz_esb_register_code_403043_error);
        assertTrue(SignInTest.dialogTexts(dialog).stream().anyMatch(text -> text.startsWith(message)));
        // The screen stays open on the refusal, with nobody signed in.
        assertFalse(signup.isFinishing());
        assertFalse(SignInTest.facade().isLoggedIn());
    }

    @Test
    public void malformedEmailMeetsTheFormsCheck() throws Exception {
        StubBackend.start();
        Activity signup = openSignUp(SignInTest.openAccountTab());
        // "newcomer@" has no domain, so the form's own check stops it.
        submit(signup, "newcomer@", NEW_PASSWORD);
        // Nothing is awaited here, so idle() runs the click's main-thread work before the checks.
        StartApp.idle();

        // The error text is looked up inside the e-mail wrapper, because the password wrapper can
        // hold a view with the same errorText id.
        TextView error = signup.findViewById(ViewIds.emailView).findViewById(ViewIds.errorText);
        assertEquals(signup.getString(R.string.email_format_error), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        // No dialog means no backend refusal was shown.
        assertNull(ShadowDialog.getLatestDialog());
        // No code issued for the address shows the request never reached the backend.
        assertNull(StubBackend.issuedCode("newcomer@"));
    }
}
