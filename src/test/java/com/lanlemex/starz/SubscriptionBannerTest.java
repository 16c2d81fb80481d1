/*
 * Checks the bottom banner container on the main screen. A guest start fills it with exactly one
 * banner holding the sign-in text and a Sign in button, and that button starts LoginActivity.
 * After a sign-in through SubscriptionTest.signedIn, the container empties while the bottom
 * navigation stays shown.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlemex.starz.ui.features.login.LoginActivity;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The main screen's bottom banner (app.deeplink3.SubscriptionBannerManager): a guest's sign-in
 * banner under each screen, none for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SubscriptionBannerTest {

    @After
    public void stopBackend() {
        // Runs after every test, including the second one, whose backend signedIn started.
        StubBackend.stop();
    }

    @Test
    public void aGuestSeesTheSignInBannerAndItsSignInOpensTheLogin() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = StartApp.launch();
        ViewGroup banner = screen.activity.findViewById(ViewIds.bottomBannerContainer);
        // The banner is added a moment after the start, so the test waits for exactly one child.
        assertNotNull(StartApp.await(() -> banner.getChildCount() == 1 ? true : null));
        assertEquals("Sign in or sign up to start watching.",
                ((TextView) banner.findViewById(ViewIds.guestText)).getText().toString());
        RectangularButton signIn = banner.findViewById(ViewIds.buttonLogin);
        // The label comes from RectangularButton's own getter rather than from a TextView.
        assertEquals("Sign in", signIn.getButtonText());
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());

        signIn.performClick();
        // The click is only recorded, so the started intent is read from the shadow.
        Intent started = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserHasNoBanner() throws Exception {
        // signedIn starts the backend itself, so this test does not.
        StartApp.Screen screen = SubscriptionTest.signedIn(SignInTest.EMAIL, SignInTest.PASSWORD, false);
        ViewGroup banner = screen.activity.findViewById(ViewIds.bottomBannerContainer);
        // The banner may still be present when sign-in finishes, so the test waits for the
        // container to empty.
        assertNotNull(StartApp.await(() -> banner.getChildCount() == 0 ? true : null));
        assertTrue(SignInTest.shown(screen.activity, ViewIds.bottomNav));
    }
}
