/*
 * Checks the player's settings panel against the player and the backend. Each test first adds an
 * H.264 decoder, so the quality rows can be offered. It then signs a paid user in, presses Play on
 * a movie and opens the player with its settings shown. Next it reads the header and radio rows of
 * the quality, audio and subtitle lists and taps a row. Finally it checks the BasePlayer's
 * selected track and the playback preferences stored on the stub backend. The player field is
 * shared state: openPlayer sets it, the tests read it, and the @After method releases it before
 * stopping the backend.
 */
package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.collect;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static com.lanlemex.starz.ui.features.home.HomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;


import java.util.ArrayList;
import java.util.List;

import app.detail.TitleDetailNavigation;
import app.theme.ThemeFactory;
import app.ui.ViewIds;
import playback3.BasePlayer;
import stubs.backend.PreferencesApi;
import stubs.backend.StubBackend;

/**
 * The player's settings: the stream's quality, audio and subtitle choices over the player, each
 * choice changing ExoPlayer's track selection and the stored preference, which the next start
 * applies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = PlaybackTest.WidevineDevice.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerSettingsTest {

    /**
     * This address signs the user in and also finds the stub account whose paid flag and stored
     * playback preferences the tests set and read.
     */
    private static final String EMAIL = "viewer@example.com";

    private BasePlayer player;

    @After
    public void stopBackend() {
        if (player != null) {
            player.releasePlayer();
        }
        StubBackend.stop();
    }

    /**
     * A device that decodes H.264 (Robolectric's decodes nothing), so the stream's qualities can
     * be chosen.
     */
    static void addH264Decoder() {
        MediaCodecUtil.clearDecoderInfoCache(); // an earlier test's player may have found no decoder
        List<MediaCodecInfo.CodecProfileLevel> levels = new ArrayList<>();
        // Adds one profile-level entry each for Main and High, both at level 5.1. Together with
        // the 1920 by 1080 AVC format below, these are the capabilities the decoder reports.
        for (int profile : new int[] {MediaCodecInfo.CodecProfileLevel.AVCProfileMain, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh}) {
            MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
            level.profile = profile;
            level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
            levels.add(level);
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.avc.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setIsEncoder(false)
                        .setProfileLevels(levels.toArray(new MediaCodecInfo.CodecProfileLevel[0]))
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
    }

    /** Signed in and paid, Play on the movie's detail: the player screen's intent. */
    static Intent pressPlay() throws Exception {
        // Starts the backend and marks the account paid before the app launches, so sign-in finds
        // a paid user.
        StubBackend.start();
        StubBackend.setPaid(EMAIL, true);
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        signIn(EMAIL, "viewer-pass-1");
        navController(activity).navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments("1001", "Desert Crossing",
                "", "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false, null, null));
        StartApp.idle();
        awaitTexts(activity, shown -> shown.contains("2023 | Drama | Adventure"));
        activity.findViewById(ViewIds.playButton).performClick();
        // Returns the started intent rather than a screen, so a test can build the player activity
        // from it more than once, as the next-start test does.
        return StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The player screen of the intent, its playing fragment's player on the title's stream; its
     * settings shown.
     */
    private PlayerActivity openPlayer(Intent intent) throws Exception {
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // playerOf waits until the stream's audio tracks are known, so the settings lists can hold
        // the stream's tracks.
        player = PlaybackTest.playerOf(screen);
        screen.showPlayerSettings(true);
        StartApp.idle();
        return screen;
    }

    private static List<String> choices(Activity screen, int list) {
        List<String> texts = new ArrayList<>();
        collect(screen.findViewById(list), texts);
        return texts;
    }

    private static void choose(Activity screen, int list, String label) {
        View row = HomeTest.findText(screen.findViewById(list), label);
        // If the label is missing, the failure message lists the rows that are shown.
        assertNotNull(label + " not in " + choices(screen, list), row);
        row.performClick();
        StartApp.idle();
    }

    private static boolean checked(Activity screen, int list, String label) {
        choices(screen, list);
        // The row found by its label is cast to a RadioButton. A missing label, or another view
        // type, fails here with an exception rather than an assertion.
        return ((RadioButton) HomeTest.findText(screen.findViewById(list), label)).isChecked();
    }

    @Test
    public void theSettingsListTheStreamsChoicesAndAChoiceChangesTheSelectionAndThePreference() throws Exception {
        addH264Decoder();
        PlayerActivity screen = openPlayer(pressPlay());

        // Each list is read as its header's text followed by its rows in order, so the order and
        // count of the choices are checked too.
        assertEquals(List.of("Quality", "Auto", "Good", "Better", "Best"), texts(screen, ViewIds.headerQuality, ViewIds.rvQuality));
        assertEquals(List.of("Audio", "English", "Arabic"), texts(screen, ViewIds.headerAudio, ViewIds.rvAudio));
        assertEquals(List.of("Subtitles", "Off", "Arabic"), texts(screen, ViewIds.headerSubtitle, ViewIds.rvSubtitle));
        assertTrue(checked(screen, ViewIds.rvAudio, "English"));
        assertTrue(checked(screen, ViewIds.rvSubtitle, "Off"));
        assertTrue(checked(screen, ViewIds.rvQuality, "Auto"));

        choose(screen, ViewIds.rvAudio, "Arabic");
        assertEquals("ar", player.getAudioTrack().getLanguage());
        assertTrue(checked(screen, ViewIds.rvAudio, "Arabic"));
        // The preference reaches the backend asynchronously, so this polls until the stub account
        // holds playback preferences and returns their audio value.
        assertEquals("ar", StartApp.await(() -> {
            JsonObject stored = PreferencesApi.playback(StubBackend.account(EMAIL));
            return stored != null ? stored.get("audio").getAsString() : null;
        }));
    }

    private static List<String> texts(Activity screen, int header, int list) {
        List<String> texts = new ArrayList<>();
        collect(screen.findViewById(header), texts);
        texts.addAll(choices(screen, list));
        return texts;
    }

    @Test
    public void theStoredChoicesApplyAtTheNextStartAndOffAndAutoLeaveTheChoiceToThePlayer() throws Exception {
        addH264Decoder();
        Intent play = pressPlay();
        PlayerActivity screen = openPlayer(play);
        choose(screen, ViewIds.rvSubtitle, "Arabic");
        assertEquals("ar", player.getTextTrack().getLanguage());
        choose(screen, ViewIds.rvQuality, "Better");
        // Choosing Better gives a video track of 1 500 000 bits per second.
        assertEquals(1_500_000, player.getVideoTrack().getBitrate());
        assertEquals("ar", StartApp.await(() -> {
            JsonObject stored = PreferencesApi.playback(StubBackend.account(EMAIL));
            // Polls until the stored subtitles value is ar, not only until preferences exist,
            // because preferences may be stored before that value arrives.
            return stored != null && "ar".equals(stored.get("subtitles").getAsString()) ? "ar" : null;
        }));

        // The next start: a new player, to which the stored quality applies.
        player.releasePlayer();
        // The same intent then builds a second screen, and openPlayer points the player field at
        // that screen's new player.
        screen.finish();
        screen = openPlayer(play);
        // Nothing has been chosen on this screen yet, so the 1 500 000 bitrate comes from the
        // stored quality.
        assertEquals(1_500_000, player.getVideoTrack().getBitrate());
        assertTrue(checked(screen, ViewIds.rvQuality, "Better"));

        // Off and Auto take the forced track away.
        choose(screen, ViewIds.rvSubtitle, "Off");
        // After Off the text track's language reads none, and after Auto the video track's bitrate
        // reads 0: no track is forced.
        assertEquals("none", player.getTextTrack().getLanguage());
        choose(screen, ViewIds.rvQuality, "Auto");
        assertEquals(0, player.getVideoTrack().getBitrate());
        assertTrue(checked(screen, ViewIds.rvQuality, "Auto"));
        assertEquals("none", StartApp.await(() -> {
            JsonObject stored = PreferencesApi.playback(StubBackend.account(EMAIL));
            // stored is not checked for null here, because the earlier wait already found
            // preferences on this account; the poll ends once subtitles reads none.
            return "none".equals(stored.get("subtitles").getAsString()) ? "none" : null;
        }));
    }
}
