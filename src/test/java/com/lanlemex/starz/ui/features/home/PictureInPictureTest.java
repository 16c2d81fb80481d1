/*
 * Drives the movie's player into picture in picture and checks two things: the picture's control
 * broadcasts seek the player, and they stop reaching it once the screen is back to full screen.
 * The player intent comes from PlayerSettingsTest.pressPlay, which also starts the stub backend
 * that the @After method stops.
 */
package com.lanlemex.starz.ui.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.player.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import app.player.PlayerControl;
import stubs.backend.StubBackend;

/**
 * Picture in picture: leaving the player while it plays, and the picture's actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PictureInPictureTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * Sends the broadcast that the picture's actions use, limited to the app's own package, then
     * idles so the receiver has run before the caller reads the position.
     */
    private static void press(PlayerActivity screen, int controlType) {
        screen.sendBroadcast(new Intent("player_control").setPackage(screen.getPackageName()).putExtra("control_type", controlType));
        StartApp.idle();
    }

    @Test
    public void leavingThePlayerTakesItIntoPictureInPictureWhoseActionsSeek() throws Exception {
        Intent play = PlayerSettingsTest.pressPlay();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, play).setup();
        PlayerActivity screen = controller.get();
        PlayerControl control = PlaybackTest.playerOf(screen).player.getPlayerControl();

        controller.userLeaving();
        assertTrue(screen.isInPictureInPictureMode());
        // The system's answer to the request.
        screen.onPictureInPictureModeChanged(true, screen.getResources().getConfiguration());

        // Traced from the start: control 0 moves 0 to 10 000 ms; 0 then 1 goes to 20 000 and back
        // to 10 000; two presses of 1 reach 0, and the second press stays at zero.
        press(screen, 0);
        assertEquals(10_000, control.getCurrentPosition());
        press(screen, 0);
        press(screen, 1);
        assertEquals(10_000, control.getCurrentPosition());
        press(screen, 1);
        press(screen, 1);
        assertEquals(0, control.getCurrentPosition());

        // Back to full screen the actions no longer reach the player.
        screen.onPictureInPictureModeChanged(false, screen.getResources().getConfiguration());
        press(screen, 0);
        assertEquals(0, control.getCurrentPosition());
    }
}
