package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.collect;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static com.lanlemex.starz.ui.features.home.HomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.google.gson.JsonObject;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starzconnect.ConnectApplication;
import com.lanlemex.starz.ui.features.chromecast.activity.CastingContentActivity;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.chromecast.CastNotificationService;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import app.detail.TitleDetailNavigation;
import app.manager.MediaListApi;
import app.theme.ThemeFactory;
import app.ui.ViewIds;
import cast.CastReceiver;
import stubs.backend.StubBackend;

/**
 * Casting: Play on a title's detail while a Cast session is connected loads the title on the
 * receiver (the stand-in CastReceiver), the language dialog starts it, the mini controller and the
 * casting screen follow it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CastTest {

    /**
     * Set by playOnDetail and read by received and castInArabic; notifications is kept so a test
     * can read the service's foreground notification.
     */
    private CastReceiver receiver;
    private CastNotificationService notifications;

    /**
     * Both are stopped after each test so the next one starts its own receiver and backend.
     */
    @After
    public void stop() {
        CastReceiver.stop();
        StubBackend.stop();
    }

    /** A receiver on the network, a user (paid or not) signed in, Play on the movie's detail. */
    private Activity playOnDetail(boolean paid) throws Exception {
        StubBackend.start();
        // Paid status is set before launch and sign-in; an unpaid user is sent to payments instead
        // of casting.
        StubBackend.setPaid("viewer@example.com", paid);
        receiver = CastReceiver.start();
        Activity activity = StartApp.launch().activity;
        // Waiting for the home's Top 10 row means the app has finished loading before the service
        // is bound and the user signs in.
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        // The cast notification's service, bound in this process as on a device.
        Application app = RuntimeEnvironment.getApplication();
        notifications = Robolectric.setupService(CastNotificationService.class);
        // Binding requests for the service's component get this binder, so the app's bind reaches
        // the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CastNotificationService.class), notifications.onBind(null));
        signIn("viewer@example.com", "viewer-pass-1");
        navController(activity).navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments("1001", "Desert Crossing",
                "", "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false, null, null));
        StartApp.idle();
        // The detail's metadata line showing means the title has loaded, so Play acts on title
        // 1001.
        awaitTexts(activity, shown -> shown.contains("2023 | Drama | Adventure"));
        activity.findViewById(ViewIds.playButton).performClick();
        StartApp.idle();
        return activity;
    }

    /** The command of that type the receiver got last. */
    private JsonObject received(String type, String command) throws InterruptedException {
        return StartApp.await(() -> {
            // The scan holds the receiver's lock while walking its received list.
            synchronized (receiver) {
                // Scanning from the newest message means a repeated command yields its latest
                // payload; messages without a COMMAND are skipped, and returning null keeps the
                // await waiting.
                for (int i = receiver.received.size() - 1; i >= 0; i--) {
                    JsonObject message = receiver.received.get(i);
                    if (type.equals(message.get("TYPE").getAsString()) && message.has("COMMAND")
                            && command.equals(message.get("COMMAND").getAsString())) {
                        return message;
                    }
                }
                return null;
            }
        });
    }

    /** The language dialog that Play opened: its audio and subtitle choices. */
    private static View languageDialog(Activity activity) throws InterruptedException {
        DialogFragment dialog = StartApp.await(() -> (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("CastLanguageSelectionDialog"));
        // The idle lets the dialog finish laying out its selectors before the caller reads them.
        StartApp.idle();
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** Casts the detail's title in Arabic; once the mini controller shows, the receiver plays for the given seconds. */
    private Activity castInArabicFor(long seconds) throws Exception {
        Activity activity = playOnDetail(true);
        castInArabic(languageDialog(activity));
        View miniController = activity.findViewById(ViewIds.minicontrollerView);
        StartApp.await(() -> miniController.getVisibility() == View.VISIBLE ? true : null);
        // Advances the main looper by the given seconds, so the receiver's position updates are
        // processed as if that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return activity;
    }

    /** Casts the detail's title in Arabic until the receiver reaches the stream's end and shows its landing. */
    private Activity castToTheEnd() throws Exception {
        // 61 seconds of looper time are run before waiting for the receiver's LANDING SHOW
        // message.
        Activity activity = castInArabicFor(61);
        received("LANDING", "SHOW");
        return activity;
    }

    /**
     * Index 1 in each selector is Arabic: the audio lists English then Arabic, and the subtitles
     * list off then Arabic.
     */
    private void castInArabic(View dialog) throws InterruptedException {
        ((ViewGroup) dialog.findViewById(ViewIds.audioSelector)).getChildAt(1).performClick();
        ((ViewGroup) dialog.findViewById(ViewIds.subtitlesSelector)).getChildAt(1).performClick();
        dialog.findViewById(ViewIds.btnOk).performClick();
        // Waits for the receiver to report PLAYING, so callers can rely on playback having
        // started.
        StartApp.await(() -> "PLAYING".equals(receiver.getState()) ? true : null);
        StartApp.idle();
    }

    @Test
    public void playCastsTheTitleAndTheMiniControllerFollowsIt() throws Exception {
        Activity activity = playOnDetail(true);

        JsonObject load = received("PLAYER", "LOADMEDIA").getAsJsonObject("PAYLOAD");
        // The licence token must end with the playback manifest path of title 1001, the title
        // chosen on the detail.
        assertTrue(load.toString(), load.getAsJsonObject("media_license").get("license_token").getAsString()
                .endsWith("/api/playback/1001/manifest.mpd"));
        assertEquals("Desert Crossing", received("METADATA", "SET").getAsJsonObject("PAYLOAD").get("media_title").getAsString());
        View dialog = languageDialog(activity);
        // The stream's English and Arabic audio; subtitles off and Arabic.
        assertEquals(2, ((ViewGroup) dialog.findViewById(ViewIds.audioSelector)).getChildCount());
        // Two subtitle entries: off and Arabic.
        assertEquals(2, ((ViewGroup) dialog.findViewById(ViewIds.subtitlesSelector)).getChildCount());
        castInArabic(dialog);

        JsonObject play = received("PLAYER", "PLAY").getAsJsonObject("PAYLOAD");
        // Both languages in the PLAY payload come from the dialog's choices, not from defaults.
        assertEquals("ar", play.get("audio_language").getAsString());
        assertEquals("ar", play.get("caption_language").getAsString());
        Intent started = StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(CastingContentActivity.class.getName(), started.getComponent().getClassName());

        View miniController = activity.findViewById(ViewIds.minicontrollerView);
        // Returns null until the title appears, so the await keeps polling the mini controller's
        // texts.
        StartApp.await(() -> {
            List<String> texts = new ArrayList<>();
            collect(miniController, texts);
            return texts.contains("Desert Crossing") ? texts : null;
        });
        miniController.findViewById(ViewIds.buttonPlayPause).performClick();
        StartApp.await(() -> "PAUSED".equals(receiver.getState()) ? true : null);
    }

    @Test
    public void theCastingScreenAndTheNotificationShowWhatPlays() throws Exception {
        Activity activity = playOnDetail(true);
        castInArabic(languageDialog(activity));

        StartApp.await(() -> {
            // String.valueOf turns a missing EXTRA_TEXT into the text "null", so a notification
            // without text never matches the title.
            Notification shown = shadowOf(notifications).getLastForegroundNotification();
            return shown != null && "Desert Crossing".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT))) ? shown : null;
        });

        Intent started = StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
        // The casting screen is built from the intent the detail started, so it receives the same
        // extras as on a device.
        Activity screen = Robolectric.buildActivity(CastingContentActivity.class, started).setup().get();
        awaitTexts(screen, texts -> texts.contains("Desert Crossing") && texts.contains("Two strangers cross the desert together."));
    }

    /** Stopping saves the position the receiver pinged on the user's continue watching. */
    @Test
    public void stoppingTheCastReturnsTheMiniControllerToIdleAndSavesThePosition() throws Exception {
        Activity activity = castInArabicFor(3);
        View miniController = activity.findViewById(ViewIds.minicontrollerView);
        miniController.findViewById(ViewIds.buttonStop).performClick();
        StartApp.idle();
        assertEquals(View.GONE, miniController.getVisibility());
        // Stopping both hides the mini controller and empties it, and ends the Cast session.
        assertEquals(0, ((ViewGroup) miniController).getChildCount());
        assertEquals(false, ConnectApplication.Companion.getSdk().getFacade().getChromecastManager().isConnected());
        String first = null;
        // The position is saved asynchronously, so continue watching is re-read every 200 ms for
        // up to 10 seconds until 1001 comes first.
        for (long end = System.currentTimeMillis() + 10_000; !"1001".equals(first) && System.currentTimeMillis() < end; Thread.sleep(200)) {
            first = firstOnContinueWatching();
        }
        assertEquals("1001", first);
    }

    /** The receiver reaches the stream's end: the mini controller hides, the receiver shows its landing. */
    @Test
    public void theTitlesEndReturnsTheMiniControllerToIdle() throws Exception {
        Activity activity = castToTheEnd();
        View miniController = activity.findViewById(ViewIds.minicontrollerView);
        assertEquals(View.GONE, miniController.getVisibility());
        // Unlike stopping, the stream's end leaves the session connected, ready for another cast.
        assertEquals(true, ConnectApplication.Companion.getSdk().getFacade().getChromecastManager().isConnected());
    }

    /** Cast again after the title's end: the mini controller shows the title again, not an empty frame. */
    @Test
    public void aTitleCastAgainAfterItsEndShowsInTheMiniController() throws Exception {
        Activity activity = castToTheEnd();
        View miniController = activity.findViewById(ViewIds.minicontrollerView);

        // The same detail is still shown, so Play casts 1001 again through a new language dialog.
        activity.findViewById(ViewIds.playButton).performClick();
        StartApp.idle();
        castInArabic(languageDialog(activity));
        List<String> shown = StartApp.await(() -> {
            List<String> texts = new ArrayList<>();
            collect(miniController, texts);
            return miniController.getVisibility() == View.VISIBLE && texts.contains("Desert Crossing") ? texts : null;
        });
        assertTrue(shown != null);
    }

    @Test
    public void anUnpaidUserIsAskedToSubscribeAndNothingIsCast() throws Exception {
        Activity activity = playOnDetail(false);

        // The account tab's navigation host is found by its fragment tag, and its current
        // destination must become the payments screen.
        NavHostFragment account = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("bottomNavigation#4");
        StartApp.await(() -> account.getNavController().getCurrentDestination().getId() == R.id.settingsPayments ? true : null);
        // No message the receiver got carries a PAYLOAD, so nothing was loaded, given metadata or
        // played.
        assertTrue(receiver.received.toString(), receiver.received.stream().noneMatch(message -> message.has("PAYLOAD")));
    }

    /** The first title on the user's continue watching, as the app reads it. */
    private static String firstOnContinueWatching() throws InterruptedException {
        AtomicReference<MediaListResponse> lists = new AtomicReference<>();
        // A failure leaves the reference unset, so the await below keeps waiting rather than
        // returning a result.
        ConnectApplication.Companion.getSdk().getFacade().getMediaListApi().fetchMediaList(true, "cw", "deep", "", 0, 20, new MediaListApi.Callback<MediaListResponse>() {
            @Override
            public void onSuccess(MediaListResponse data) {
                lists.set(data);
            }

            @Override
            public void onFailure(FenvaTixError error) {
            }
        });
        MediaList watching = StartApp.await(lists::get).getMediaLists().stream().filter(list -> "cw".equals(list.getId())).findFirst().orElse(null);
        // Returns null when the cw list is missing or empty, which keeps the caller's loop
        // polling.
        return watching == null || watching.getTitles().isEmpty() ? null : watching.getTitles().get(0).getId();
    }
}
