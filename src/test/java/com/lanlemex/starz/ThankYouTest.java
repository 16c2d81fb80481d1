/*
 * Robolectric tests that sign in, open a thank-you destination on the account tab's navigation and
 * then check its texts, its dialog across a rotation, and during onboarding whether "Start
 * watching" leads to the questionnaire or straight to the main screen. thanks is the shared setup
 * the tests build on. During onboarding, startWatchingWhileOnboarding, questionnaire and
 * mainScreenStarted are called in that order. That order matters because the first empties the
 * queue of started activities, which the last then reads.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starz.ui.features.home.PlaybackTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.analytics.ShadowFirebaseAnalytics;
import app.payment.PaymentLauncher;
import stubs.backend.PreferencesApi;
import stubs.backend.QuestionnaireApi;
import stubs.backend.StubBackend;

/**
 * The thank-you after a voucher, and the questionnaire after a purchase's thank-you.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlaybackTest.WidevineDevice.class, ShadowFirebaseAnalytics.class},
        instrumentedPackages = "com.google.firebase.analytics")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThankYouTest {

    // Besides stopping the stub backend, this empties the remote config defaults that
    // startWatchingWhileOnboarding sets, so the questionnaire flag of one test is not what the
    // next test sees.
    @After
    public void stopBackend() {
        StubBackend.stop();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    // Signs in, makes Wi-Fi the active network, then navigates the account tab to the destination
    // with the given arguments and idles, so the destination's fragment exists before the caller
    // looks for its views.
    static StartApp.Screen thanks(int destination, Bundle args) throws Exception {
        StartApp.Screen screen = SubscriptionTest.signedIn(SignInTest.EMAIL, SignInTest.PASSWORD, true);
        // The device's Wi-Fi, named as a device names it (the transaction event carries its type).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The shadow's factory takes no type name, so the field behind getTypeName is set by
        // reflection to "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager connectivity = (ConnectivityManager) screen.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network is what getActiveNetworkInfo returns to the app from here
        // on.
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        SubscriptionTest.accountTab(screen.activity).getNavController().navigate(destination, args);
        StartApp.idle();
        return screen;
    }

    // Throws if the id is not in the current layout or is not a TextView.
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aVouchersThankYouNamesTheRedeemedSubscriptionsAndTheirTime() throws Exception {
        Bundle args = new Bundle();
        args.putStringArrayList("subscriptions", new ArrayList<>(List.of("fenvatix")));
        args.putInt("duration", 1);
        args.putString("unit", "MONTH");
        Activity main = thanks(R.id.paymentsThanksVoucher, args).activity;
        // The lambda yields null while the title differs and true once it matches; the assertion
        // requires await to come back with a non-null value.
        assertNotNull(StartApp.await(() -> "Your voucher is redeemed!".equals(text(main, R.id.thankyouTitle)) ? true : null));
        // Waits for a non-empty subtitle. The names between the fixed start and end are left
        // unchecked; with a duration of 1 and the unit "MONTH", the end must read " for the next 1
        // month.".
        String description = StartApp.await(() -> {
            String shown = text(main, R.id.subTitle);
            return shown.isEmpty() ? null : shown;
        });
        assertTrue(description, description.startsWith("You now have ") && description.endsWith(" for the next 1 month."));
    }

    /** The add-on's thank-you dialog, opened by "Start watching", shows again after a rotation. */
    @Test
    public void theAddonsThankYouDialogShowsAgainAfterARotation() throws Exception {
        Bundle args = new Bundle();
        args.putString(PaymentLauncher.addonDisplayName, "Kids Club");
        StartApp.Screen screen = thanks(R.id.paymentsThanks, args);
        screen.activity.findViewById(R.id.buttonStartWatching).performClick();
        StartApp.idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Thank you!", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        // recreate destroys and rebuilds the activity; the test passes only if a new dialog
        // object, not the old one, is showing afterwards.
        screen.controller.recreate();
        StartApp.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != shown && dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.buttonStartWatching).isShown());
    }

    /**
     * While onboarding, the plan's thank-you with the questionnaire's remote flag as given: "Start
     * watching" on it and on its dialog; the activities started before are dropped.
     */
    static Activity startWatchingWhileOnboarding(boolean questionnaire) throws Exception {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("questionnaire_enabled", questionnaire));
        Bundle args = new Bundle();
        // The key of this boolean argument is whatever PaymentLauncher's getOnboardingProcess
        // returns.
        args.putBoolean(PaymentLauncher.INSTANCE.getOnboardingProcess(), true);
        Activity main = thanks(R.id.paymentsThanks, args).activity;
        main.findViewById(R.id.buttonStartWatching).performClick();
        StartApp.idle();
        // Empties the started-activity queue so that mainScreenStarted later sees only activities
        // started after the dialog's button is pressed.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // The dialog's own "Start watching" button, whose id differs from the screen's.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_start_watching).performClick();
        return main;
    }

    /** The questionnaire's titles once the stub's have come, laid out. */
    static RecyclerView questionnaire(Activity main) throws Exception {
        // Waits until the account tab's navigation has reached the questionnaire destination.
        assertNotNull(StartApp.await(() -> VoucherTest.destination(main) == R.id.onboardingQuestionnaire ? true : null));
        RecyclerView titles = main.findViewById(R.id.questionnaireTitles);
        // data/onboarding.json's titles of the stub's region (middleeast, "me").
        assertNotNull(StartApp.await(() -> titles.getAdapter().getItemCount() == 4 ? true : null));
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        titles.measure(1080, 1920);
        titles.layout(0, 0, 1080, 1920);
        return titles;
    }

    // Waits for the next started activity and returns its class name.
    static String mainScreenStarted(Activity main) throws Exception {
        return StartApp.await(() -> shadowOf(main).getNextStartedActivity()).getComponent().getClassName();
    }

    @Test
    public void whileOnboardingThePurchasesThankYouLeadsToTheQuestionnaireWhosePicksAreSaved() throws Exception {
        Activity main = startWatchingWhileOnboarding(true);
        RecyclerView titles = questionnaire(main);
        // The rows at positions 0 and 2 are picked; the stub is then expected to hold the ids
        // "1001" and "1003", in that order.
        titles.findViewHolderForAdapterPosition(0).itemView.performClick();
        titles.findViewHolderForAdapterPosition(2).itemView.performClick();
        main.findViewById(R.id.buttonContinue).performClick();
        stubs.backend.Store.User viewer = StubBackend.account(SignInTest.EMAIL);
        assertEquals(List.of("1001", "1003"), StartApp.await(() -> QuestionnaireApi.likes(viewer)));
        // The "onboarding" entry of the stub user's questionnaire preferences records the outcome,
        // here "completed".
        assertEquals("completed", StartApp.await(() -> PreferencesApi.questionnaires(viewer)).get("onboarding").getAsString());
        assertEquals(MainActivity.class.getName(), mainScreenStarted(main));
    }

    @Test
    public void doneWithNoPickSendsNoTitlesAndSavesTheQuestionnaireAsSkipped() throws Exception {
        Activity main = startWatchingWhileOnboarding(true);
        questionnaire(main);
        main.findViewById(R.id.buttonContinue).performClick();
        stubs.backend.Store.User viewer = StubBackend.account(SignInTest.EMAIL);
        assertEquals("skipped", StartApp.await(() -> PreferencesApi.questionnaires(viewer)).get("onboarding").getAsString());
        // null rather than an empty list: the stub never received a list of titles for this user.
        assertNull(QuestionnaireApi.likes(viewer));
        assertEquals(MainActivity.class.getName(), mainScreenStarted(main));
    }

    @Test
    public void withTheQuestionnaireOffTheOnboardingThankYouOpensTheMainScreen() throws Exception {
        Activity main = startWatchingWhileOnboarding(false);
        assertEquals(MainActivity.class.getName(), mainScreenStarted(main));
        // The main screen starts while the destination stays on the thank-you, so no questionnaire
        // was shown.
        assertEquals(R.id.paymentsThanks, VoucherTest.destination(main));
    }
}
