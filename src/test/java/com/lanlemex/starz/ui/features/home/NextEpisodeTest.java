package com.lanlemex.starz.ui.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.player.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * After an episode: the next episode's picture with its countdown in the player screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NextEpisodeTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    private static int seconds(String counter) {
        return Integer.parseInt(counter.trim().split(" ")[0]);
    }

    private static String counter(PlayerActivity screen) {
        return ((TextView) screen.findViewById(ViewIds.textPlayNextCounter)).getText().toString();
    }

    @Test
    public void theEndOfAnEpisodeOffersTheNextOneWithItsCountdown() throws Exception {
        Intent play = new PlayerSettingsTest().pressPlay();
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        PlaybackTest.playerOf(screen); // the title is on the player before the episode's end

        // What EpisodePlayerFragment asks for when the episode ends with the next one's offer dismissed.
        screen.onContentRequested(StubBackend.baseUrl() + "/cdn/images/21012_LSD.jpg", "1", "2");
        StartApp.idle();

        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.parentSkipOutro).getVisibility());
        assertEquals("Next episode in", ((TextView) screen.findViewById(ViewIds.textPlayNextLabel)).getText().toString());
        assertEquals("Dismiss", ((TextView) screen.findViewById(ViewIds.textDismiss)).getText().toString());
        assertNotNull(StartApp.await(() -> ((ImageView) screen.findViewById(ViewIds.imagePlayNext)).getDrawable()));

        // The count down of the five seconds, a second at a time.
        int first = seconds(counter(screen));
        assertTrue(counter(screen), first >= 4 && first <= 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_000));
        assertEquals(" " + (first - 2) + " seconds", counter(screen));
    }
}
