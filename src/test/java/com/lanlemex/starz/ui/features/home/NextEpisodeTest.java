package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.startSignedIn;
import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.findText;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.PinLoginTest;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.player.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.detail.TitleDetailNavigation;
import app.theme.ThemeFactory;
import app.ui.ViewIds;
import engine.PlayerEngine;
import playback3.BasePlayer;
import stubs.backend.StubBackend;

/**
 * An episode played from its series' detail, and the next episode at its end: the credits'
 * countdown in the player, and after the end the next episode's picture with its countdown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = {PlaybackTest.WidevineDevice.class, PinLoginTest.NoProjectCrashlytics.class},
        instrumentedPackages = "com.google.firebase.crashlytics")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NextEpisodeTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    private static int seconds(String counter) {
        return Integer.parseInt(counter.trim().split(" ")[0]);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A paid user taps the first episode of the series' detail: the player screen opens with
     * EpisodePlayerFragment on that episode, and the episode after it is offered.
     */
    private static PlayerActivity playFirstEpisode() throws Exception {
        Activity activity = startSignedIn(true);
        navController(activity).navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments("2001", "Harbor Lights",
                "", "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false, null, null));
        StartApp.idle();
        awaitTexts(activity, shown -> shown.contains("1. Harbor Lights S1 E1"));
        findText(activity.findViewById(ViewIds.rv_episodes), "1. Harbor Lights S1 E1").performClick();
        StartApp.idle();
        Intent play = StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PlayerActivity.PlayerExtras.ContentType.SERIES, play.getSerializableExtra(PlayerActivity.EXTRAS.getContentTypeKey()));

        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        assertEquals("player2.EpisodePlayerFragment",
                screen.getSupportFragmentManager().findFragmentById(R.id.playerContainer).getClass().getName());
        PlaybackTest.playerOf(screen);
        assertEquals("S1 E1  -  Harbor Lights S1 E1", text(screen, ViewIds.textTitle));
        // The next episode is offered (PlayerView.showPlaybackOptions: the episode's next link).
        StartApp.await(() -> text(screen, ViewIds.textPlayNextLabel).isEmpty() ? null : true);
        return screen;
    }

    /** The engine's listeners: what the device's decoder tells of the playing stream. */
    private static List<PlayerEngine.PlayerListener> engine(PlayerActivity screen) throws Exception {
        BasePlayer player = PlaybackTest.playerOf(screen);
        return new ArrayList<>(ReflectionHelpers.<List<PlayerEngine.PlayerListener>>getField(player.player, "listeners"));
    }

    @Test
    public void theCreditsOfAnEpisodeCountDownToTheNextOne() throws Exception {
        PlayerActivity screen = playFirstEpisode();

        // The credits (the media's outro, from 50 s) reached.
        for (PlayerEngine.PlayerListener listener : engine(screen)) {
            listener.onPositionUpdate(52_000);
        }
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.parentSkipOutro).getVisibility());
        assertEquals("Next episode in", text(screen, ViewIds.textPlayNextLabel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        int left = seconds(text(screen, ViewIds.textPlayNextCounter));
        assertTrue(String.valueOf(left), left >= 3 && left <= 5);

        // At the countdown's end the next episode plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(StartApp.await(() -> text(screen, ViewIds.textTitle).endsWith("Harbor Lights S1 E2") ? true : null));
        assertEquals(View.GONE, screen.findViewById(ViewIds.parentSkipOutro).getVisibility());
    }

    @Test
    public void theEndOfAnEpisodeOffersTheNextOneWithItsCountdown() throws Exception {
        PlayerActivity screen = playFirstEpisode();

        // The stream played to its end.
        for (PlayerEngine.PlayerListener listener : engine(screen)) {
            listener.onPositionUpdate(60_000);
            listener.onPlayerStateChanged(PlayerEngine.PlayerState.STATE_ENDED);
        }
        StartApp.idle();

        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.parentSkipOutro).getVisibility());
        assertEquals("Next episode in", text(screen, ViewIds.textPlayNextLabel));
        assertEquals("Dismiss", text(screen, ViewIds.textDismiss));
        assertNotNull(StartApp.await(() -> ((ImageView) screen.findViewById(ViewIds.imagePlayNext)).getDrawable()));

        // The count down of the five seconds, a second at a time.
        int first = seconds(text(screen, ViewIds.textPlayNextCounter));
        assertTrue(String.valueOf(first), first >= 4 && first <= 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        assertEquals(" " + (first - 2) + " seconds", text(screen, ViewIds.textPlayNextCounter));
    }

    /**
     * The episode ends while the player is in picture in picture: the player closes, and the next
     * episode is not started behind it.
     */
    @Test
    public void anEpisodeEndingInPictureInPictureClosesThePlayer() throws Exception {
        PlayerActivity screen = playFirstEpisode();
        screen.enterPictureInPictureMode();
        assertTrue(screen.isInPictureInPictureMode());

        for (PlayerEngine.PlayerListener listener : engine(screen)) {
            listener.onPositionUpdate(60_000);
            listener.onPlayerStateChanged(PlayerEngine.PlayerState.STATE_ENDED);
        }
        StartApp.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StartApp.idle();

        assertTrue(screen.isFinishing());
        assertEquals("S1 E1  -  Harbor Lights S1 E1", text(screen, ViewIds.textTitle));
    }
}
