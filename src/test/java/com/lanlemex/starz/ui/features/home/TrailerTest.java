/*
 * Checks that a title's trailer button starts the player in trailer mode. The test navigates to
 * title 1002's detail, clicks the trailer button and takes the recorded PlayerActivity intent. It
 * then builds PlayerActivity from that intent under Robolectric. It inspects the player's type,
 * the shown title and the stream URI, which it reads by reflection from the inner player, and
 * expects that URI to be the stub backend's trailer path.
 */
package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.player.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.detail.TitleDetailNavigation;
import app.theme.ThemeFactory;
import app.ui.ViewIds;
import playback3.BasePlayer;
import playback3.ExtractorPlayer;
import stubs.backend.StubBackend;

/**
 * A title's trailer, from its detail's trailer button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrailerTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * The trailer button of a title that has a trailer opens the player with TrailerFragment,
     * which plays the title's clear trailer stream (its tracks reach ExoPlayer).
     */
    @Test
    public void theTrailerButtonPlaysTheTitlesTrailer() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        navController(activity).navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments("1002", "Midnight Harbor",
                "", "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false, null, null));
        StartApp.idle();
        // The title came (its synopsis shows): its trailer button is bound.
        awaitTexts(activity, shown -> shown.contains("A night watchman sees what he should not."));
        View trailer = activity.findViewById(ViewIds.trailerButton);
        // Visibility is checked before the click, since performClick runs the listener even on a
        // hidden view.
        assertEquals(View.VISIBLE, trailer.getVisibility());
        trailer.performClick();
        StartApp.idle();
        // Robolectric does not start the activity; the shadow only records the intent, which is
        // polled for here.
        Intent play = StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PlayerActivity.PlayerExtras.ContentType.TRAILER, play.getSerializableExtra(PlayerActivity.EXTRAS.getContentTypeKey()));

        // setup takes the built activity through create, start and resume with the recorded
        // intent, as a real launch would.
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        BasePlayer player = PlaybackTest.playerOf(screen);
        assertTrue(player instanceof ExtractorPlayer);
        assertEquals("Midnight Harbor", ((TextView) screen.findViewById(ViewIds.textTitle)).getText().toString());
        // The cast to Object makes String.valueOf use its Object overload rather than its char[]
        // overload for the generic field value.
        assertEquals(StubBackend.baseUrl() + "/api/playback/1002/trailer.mpd", String.valueOf((Object) ReflectionHelpers.getField(player.player, "uri")));
        // A null latest dialog means no error dialog appeared anywhere in the test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
