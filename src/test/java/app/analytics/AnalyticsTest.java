/*
 * Launches the app against the stub backend and checks which trackers the analytics set-up
 * registers, then that screen views, a playback event and a user update reach Firebase Analytics
 * (recorded by ShadowFirebaseAnalytics) and Infobip. The other two tests build FirebaseTracker and
 * MixpanelTracker directly and check how each one names or fills in a single event. The shadow's
 * recorded calls are static and shared by all tests, so @Before empties them and each test sees
 * only its own calls.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvatix.sdk.model.peg.User;
import com.google.gson.Gson;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starzconnect.ConnectApplication;
import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.infobip.mobile.messaging.MobileMessaging;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import analytics.EventHandler;
import app.tracking.FirebaseTracker;
import app.tracking.InfobipMessaging;
import app.tracking.MixpanelTracker;
import app.user.UpdateUserRequest;
import events.ErrorEvent;
import events.PlaybackSource;
import purchase.TransactionEvent;
import stubs.backend.StubBackend;

/**
 * The analytics set-up of the start (app.sdk.init.ValnoraOnlyConfig): a screen's events reach each
 * tracker it configures, through Firebase Analytics' API and the Infobip stand-in; then the
 * trackers' rules.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = ShadowFirebaseAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class AnalyticsTest {

    @Before
    public void clear() {
        // Without this, the exact-list check in firebaseLogsAnErrorUnderItsTypeAndCode would also
        // see the calls left by a test that ran earlier.
        ShadowFirebaseAnalytics.calls.clear();
    }

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    static User user(String id, String email) {
        // Gson fills only globalUserId and emailAddress, so every other User field keeps its
        // default. The values are pasted into the JSON unescaped, so an id or e-mail containing a
        // quote would break the parse.
        return new Gson().fromJson("{\"globalUserId\":\"" + id + "\",\"emailAddress\":\"" + email + "\"}", User.class);
    }

    @Test
    public void aScreensEventsReachEachConfiguredTracker() throws Exception {
        StubBackend.start();
        AppCompatConnectActivity screen = (AppCompatConnectActivity) StartApp.launch().activity;
        AnalyticsTracker analytics = ConnectApplication.Companion.getSdk().getFacade().getAnalytics();
        // The handlers are registered some time after launch. The lambda answers null while the
        // list is empty and the tracker once it has entries, which is what StartApp.await waits
        // for.
        StartApp.await(() -> analytics.handlers.isEmpty() ? null : analytics);
        List<Class<?>> trackers = new ArrayList<>();
        for (EventHandler handler : analytics.handlers) {
            trackers.add(handler.getClass());
        }
        // A list comparison also checks order: Firebase first, then Infobip, and no Mixpanel
        // handler in this set-up.
        assertEquals(List.of(FirebaseTracker.class, InfobipMessaging.class), trackers);

        // The home tab's screen showed at the start; each tab's screen hands its screen view on as it opens.
        ((MainActivity) screen).selectMenuItem(R.id.search);
        // Runs the work queued by the tab switch so that its screen view is logged before the next
        // tab is selected.
        StartApp.idle();
        ((MainActivity) screen).selectMenuItem(R.id.account);
        StartApp.idle();
        screen.forwardAction(new PlaybackSource("play_title"));
        screen.forwardAction(new UpdateUserRequest(user("u-19", "viewer@example.com")));

        // containsAll ignores order and any extra calls. The first argument puts the recorded
        // calls into the failure message, and "screen settings" is what the account tab logs.
        assertTrue(ShadowFirebaseAnalytics.calls.toString(), ShadowFirebaseAnalytics.calls.containsAll(List.of("screen home", "screen search", "screen settings", "event play_title")));
        Application app = RuntimeEnvironment.getApplication();
        // The UpdateUserRequest's globalUserId, "u-19", becomes the Infobip user's external id.
        assertEquals("u-19", MobileMessaging.getInstance(app).getUser().getIdentity().getExternalUserId());
    }

    @Test
    public void firebaseLogsAnErrorUnderItsTypeAndCode() {
        FirebaseTracker firebase = new FirebaseTracker(RuntimeEnvironment.getApplication());
        ErrorEvent error = new ErrorEvent("network", "500", null);

        assertTrue(firebase.accepts(error));
        firebase.handleEvent(error);
        // The error's code goes into the event name and its type "network" does not. Exactly one
        // call is expected, which holds only because @Before cleared the list.
        assertEquals(List.of("event error_500"), ShadowFirebaseAnalytics.calls);
    }

    @Test
    public void mixpanelSendsAPurchaseAsATransactionPageView() throws Exception {
        MixpanelTracker mixpanel = new MixpanelTracker(MixpanelAPI.getInstance(RuntimeEnvironment.getApplication(), "local-test-token", true));
        TransactionEvent card = new TransactionEvent("p1", "gold", "viewer", "new", "en", user("u-19", "viewer@example.com"), "AE");
        card.paymentMethod = "card";
        TransactionEvent weekly = new TransactionEvent("p2", "gold_week_1", "viewer", "new", "en", null, "AE");
        weekly.paymentMethod = "card";

        mixpanel.handleEvent(card);
        // eventProperties holds the properties of the event handled last, so each check reads the
        // event just sent.
        assertEquals("card", mixpanel.eventProperties.getString("PI_Detail"));
        assertEquals("u-19", mixpanel.eventProperties.getString("User ID"));
        // A weekly plan goes under its base name, with no payment detail.
        mixpanel.handleEvent(weekly);
        // handleEvent changes "gold_week_1" to "gold" on the event object itself, so the test
        // reads the new name back from weekly; weekly also has no user.
        assertEquals("gold", weekly.getPlanName());
        assertTrue(mixpanel.eventProperties.isNull("PI_Detail"));
    }
}
