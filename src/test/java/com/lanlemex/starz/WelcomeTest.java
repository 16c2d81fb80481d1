package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.login.LoginActivity;
import com.lanlemex.starz.ui.features.signup.SignUpActivity;
import com.lanlemex.starzconnect.ui.views.ConnectEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import com.lanlemex.starz.ui.features.home.HomeTest;
import login.LoginNavigator;
import stubs.backend.StubBackend;

/**
 * The welcome screen of a signed-out start: the backend's welcome pages, and the user name that
 * leads to the sign-in (an account the backend knows) or the sign-up (a new one), or meets the
 * field's own check.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WelcomeTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    @Test
    public void aSignedOutStartShowsTheWelcomePagesAndAKnownEmailLeadsToTheSignIn() throws Exception {
        Activity welcome = start();
        HomeTest.awaitTexts(welcome, texts -> texts.contains("Blockbuster movies and series, all in one place"));

        Intent next = continueWith(welcome, "viewer@example.com");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("viewer@example.com", next.getStringExtra(LoginNavigator.KEY_USERNAME));
    }

    @Test
    public void anUnknownEmailLeadsToTheSignUpAndAMalformedOneMeetsTheFieldsCheck() throws Exception {
        Activity welcome = start();
        Intent next = continueWith(welcome, "newcomer@example.com");
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertFieldRefuses(welcome, "newcomer@", R.string.email_format_error);
    }

    /**
     * A phone number: the phone account's (users.json), with its "+" or as digits, leads to the
     * sign-in, a valid UAE mobile number that no account has to the sign-up, one of the wrong
     * length meets the field's check, and an unknown one with its "+" shows the backend's answer.
     */
    @Test
    public void aKnownPhoneLeadsToTheSignInAnUnknownOneToTheSignUpAndAShortOneMeetsTheFieldsCheck() throws Exception {
        Activity welcome = start();
        Intent next = continueWith(welcome, "+971507654321");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+971507654321", next.getStringExtra(LoginNavigator.KEY_USERNAME));
        next = continueWith(welcome, "971507654321");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        next = continueWith(welcome, "971501234568");
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertFieldRefuses(welcome, "+96650123", R.string.welcome_phone_error);

        // With its "+", the presenter's phone check (digits only) leaves the backend's answer.
        ((ConnectEditText) welcome.findViewById(R.id.emailView)).setText("+971501234568");
        welcome.findViewById(R.id.btnContinue).performClick();
        Dialog dialog = SignUpTest.awaitDialog();
        assertTrue(SignInTest.dialogTexts(dialog).contains(welcome.getString(R.string.starz_esb_register_code_570119_error)));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /**
     * No Facebook service is rebuilt: the test answers the SDK's login screen with a token, whose
     * profile request finds no Facebook here, so the token alone goes to the backend's social
     * sign-in, which refuses a Facebook token.
     */
    @Test
    public void facebooksTokenGoesToTheSocialSignInAndItsRefusalShows() throws Exception {
        Activity welcome = start();
        welcome.findViewById(R.id.buttonFacebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());

        LoginClient.Request request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("facebook-token", request.getApplicationId(), "fb-user", List.of("email"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent answer = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token));
        shadowOf(welcome).receiveResult(login.intent, Activity.RESULT_OK, answer);
        Dialog dialog = SignUpTest.awaitDialog();
        assertTrue(SignInTest.dialogTexts(dialog).stream().anyMatch(text -> text.startsWith(welcome.getString(R.string.starz_esb_login_code_403042_error))));
        assertFalse(SignInTest.facade().isLoggedIn());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    private static Activity start() throws Exception {
        StubBackend.start();
        return StartApp.launchToWelcome().activity;
    }

    /**
     * Continue with a malformed user name shows the field's error and sends nothing.
     */
    private static void assertFieldRefuses(Activity welcome, String username, int errorId) {
        ((ConnectEditText) welcome.findViewById(R.id.emailView)).setText(username);
        welcome.findViewById(R.id.btnContinue).performClick();
        StartApp.idle();
        TextView error = welcome.findViewById(R.id.emailView).findViewById(R.id.errorText);
        assertTrue(error.isShown());
        assertEquals(welcome.getString(errorId), error.getText().toString());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    private static Intent continueWith(Activity welcome, String username) throws InterruptedException {
        ((ConnectEditText) welcome.findViewById(R.id.emailView)).setText(username);
        welcome.findViewById(R.id.btnContinue).performClick();
        return StartApp.await(() -> shadowOf(welcome).getNextStartedActivity());
    }
}
