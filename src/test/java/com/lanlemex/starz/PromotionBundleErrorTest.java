/*
 * Opens the promotion bundle's error screen for a signed-in user whose paid flag the stub backend
 * sets first. The tests then check the payment method line, the retry's dialog, and the change of
 * account, which signs out and starts the login. openError starts the backend, signs in and builds
 * the activity; stopBackend stops the backend after each test.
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
import android.widget.TextView;

import com.lanlemex.starz.ui.features.login.LoginActivity;
import com.lanlemex.starz.ui.features.promotion.PromotionBundleErrorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.ui2.ViewIds;
import stubs.backend.StubBackend;

/**
 * The promotion bundle's error screen for a signed-in user: the account's payment method, the
 * re-check of the subscription, and going on with another account.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromotionBundleErrorTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    static Activity openError(boolean paid) throws Exception {
        StubBackend.start();
        // The flag is set before the sign-in, so the account that the app loads already carries
        // it.
        StubBackend.setPaid(SignInTest.EMAIL, paid);
        SignInTest.signIn(SignInTest.openAccountTab());
        Activity error = Robolectric.buildActivity(PromotionBundleErrorActivity.class).setup().get();
        StartApp.idle();
        return error;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountsPaymentMethod() throws Exception {
        Activity error = openError(true);
        // Awaited because the method line fills in only after the account loads; a paid user's
        // line reads Credit card.
        assertNotNull(StartApp.await(() -> text(error, ViewIds.error_method_tv).equals("Payment method: Credit card") ? true : null));
    }

    @Test
    public void retryRechecksTheSubscriptionAndTellsThatTheCurrentMethodIsStillThere() throws Exception {
        Activity error = openError(false);
        // An unpaid account leaves the line with its label only.
        assertEquals("Payment method:", text(error, ViewIds.error_method_tv));
        error.findViewById(ViewIds.btnRetry).performClick();
        // Waits for a dialog that is showing, not just the latest one created.
        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        assertTrue(SignInTest.dialogTexts(dialog).contains("Your current payment method is still active"));
        assertFalse(error.isFinishing());
    }

    @Test
    public void differentAccountSignsOutAndOpensTheLogin() throws Exception {
        Activity error = openError(false);
        error.findViewById(ViewIds.btnChangeAcc).performClick();
        StartApp.idle();
        // Robolectric records the activity that was started; its class must be the login activity.
        Intent started = shadowOf(error).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(error.isFinishing());
        assertFalse(SignInTest.facade().isLoggedIn());
    }
}
