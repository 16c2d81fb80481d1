package com.lanlemex.starz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.login.pinlogin.PinLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.backend.StubBackend;

/**
 * The PIN login screen, started as the code starts it (nothing in the app opens it), after the
 * app's start, against the stub backend, which holds a PIN for each user (users.json).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = PinLoginTest.NoProjectCrashlytics.class,
        instrumentedPackages = "com.google.firebase.crashlytics")
public class PinLoginTest {

    /**
     * The screen logs its opening to Crashlytics (the player its title's keys), which needs the Firebase project that a build's
     * google-services settings give (this build has none): its log goes nowhere here.
     */
    @Implements(FirebaseCrashlytics.class)
    public static class NoProjectCrashlytics {
        @Implementation
        protected static FirebaseCrashlytics getInstance() {
            return ReflectionHelpers.callConstructor(FirebaseCrashlytics.class,
                    ClassParameter.from(CrashlyticsCore.class, null));
        }

        @Implementation
        protected void log(String message) {
        }

        @Implementation
        protected void setCustomKey(String key, String value) {
        }
    }

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    static PinLoginActivity submit(String email, String pin) throws Exception {
        StubBackend.start();
        StartApp.launch();
        PinLoginActivity activity = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.pin_username)).setText(email);
        ((EditText) activity.findViewById(R.id.pin_code)).setText(pin);
        activity.findViewById(R.id.pin_sign_in).performClick();
        return activity;
    }

    @Test
    public void thePinTheBackendHoldsSignsIn() throws Exception {
        PinLoginActivity activity = submit(SignInTest.EMAIL, "1234");
        assertTrue(StartApp.await(() -> SignInTest.facade().isLoggedIn() ? true : null) != null);
        StartApp.await(() -> activity.isFinishing() ? true : null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherPinIsRefused() throws Exception {
        PinLoginActivity activity = submit(SignInTest.EMAIL, "4321");
        View error = activity.findViewById(R.id.pin_error);
        assertTrue(StartApp.await(() -> error.getVisibility() == View.VISIBLE ? true : null) != null);
        assertFalse(SignInTest.facade().isLoggedIn());
        assertFalse(activity.isFinishing());
    }
}
