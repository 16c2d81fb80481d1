package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.startSignedIn;
import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.collect;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaDrm;
import android.os.Looper;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.player.PlayerActivity;
import com.lanlemex.starz.ui.features.player.fragments.PlayerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.concurrent.atomic.AtomicReference;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.mediacatalog.Media;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList;
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse;
import com.lanlemex.starzconnect.ConnectApplication;
import entitlement.TokenService;
import playback3.BasePlayer;
import playback3.PlayerManager;

import app.analytics.ShadowFirebaseAnalytics;
import com.google.firebase.appindexing.FirebaseUserActions;
import app.detail.TitleDetailNavigation;
import app.manager.MediaListApi;
import app.resources2.SdkFacade;
import app.theme.ThemeFactory;
import app.ui.ViewIds;
import stubs.backend.PlaybackApi;
import stubs.backend.StubBackend;

/**
 * Play on a title's detail: the checks before play, then the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlaybackTest {

    private static final UUID WIDEVINE = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    /** A device with Widevine (Robolectric's has no DRM): its sessions and key requests. */
    @Implements(MediaDrm.class)
    public static class WidevineDevice {
        @Implementation
        protected static boolean isCryptoSchemeSupported(UUID uuid) {
            return WIDEVINE.equals(uuid);
        }

        @Implementation
        protected byte[] openSession() {
            return new byte[] {1};
        }

        @Implementation
        protected MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType, HashMap<String, String> parameters) {
            MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
            ReflectionHelpers.setField(request, "mData", init);
            ReflectionHelpers.setField(request, "mDefaultUrl", "");
            return request;
        }
    }

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /** Signed in (paid or not), the movie's detail opened from the home, then Play. */
    private static Activity pressPlay(boolean paid) throws Exception {
        Activity activity = startSignedIn(paid);
        navController(activity).navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments("1001", "Desert Crossing",
                "", "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false, null, null));
        StartApp.idle();
        awaitTexts(activity, shown -> shown.contains("2023 | Drama | Adventure"));
        activity.findViewById(ViewIds.playButton).performClick();
        StartApp.idle();
        return activity;
    }

    /**
     * Play on a paid user's movie: the player screen plays the title's stream from the backend
     * (its manifest's tracks reach ExoPlayer), and the stream's heartbeat puts the title first on
     * the user's continue watching list.
     */
    @Test
    @Config(shadows = {WidevineDevice.class, ShadowFirebaseAnalytics.class})
    public void playOnAPaidUsersMoviePlaysItsStreamAndPostsItsHeartbeat() throws Exception {
        PlayerSettingsTest.addH264Decoder();
        Activity activity = pressPlay(true);

        Intent started = StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PlayerActivity.PlayerExtras.ContentType.MOVIE, started.getSerializableExtra(PlayerActivity.EXTRAS.getContentTypeKey()));
        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        BasePlayer player = playerOf(screen);
        assertEquals("[en, ar]", String.valueOf(player.getAudioTracks().stream().map(track -> track.getLanguage()).collect(Collectors.toList())));
        // The title being watched is indexed (what the app-indexing stand-in was given).
        assertNotNull(StartApp.await(() -> FirebaseUserActions.getInstance(screen).startedActions().stream()
                .filter(action -> action.toString().startsWith("ViewAction(Desert Crossing, http://localhost:18080/share/")).findFirst().orElse(null)));

        // The licence is asked for with the DRM token; the stand-in refuses it, and the code's DRM error shows.
        assertNotNull(StartApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the player's clock runs on the main looper's
            return PlaybackApi.licenceRequests().isEmpty() ? null : PlaybackApi.licenceRequests().get(0).get("token");
        }));
        // The licence server's refusals are asked again a second apart.
        Dialog dialog = StartApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog();
        });
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.get(0).startsWith(screen.getString(R.string.starz_player_drm_code_571122_error)));
        // The player's error event (its code) reaches the configured tracker that takes it (Firebase).
        assertTrue(ShadowFirebaseAnalytics.calls.toString(), ShadowFirebaseAnalytics.calls.contains("event error_571122"));

        // The first beat comes 5 seconds after the lock.
        SdkFacade facade = ConnectApplication.Companion.getSdk().getFacade();
        String first = null;
        for (long end = System.currentTimeMillis() + 30_000; !"1001".equals(first) && System.currentTimeMillis() < end; Thread.sleep(500)) {
            first = firstOnContinueWatching(facade);
        }
        assertEquals("1001", first);
    }

    /** The player of the screen's playing fragment, once its stream's tracks are known. */
    public static BasePlayer playerOf(PlayerActivity screen) throws InterruptedException {
        return StartApp.await(() -> {
            PlayerFragment fragment = (PlayerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.playerContainer);
            BasePlayer player = fragment != null ? fragment.getPlayer() : null;
            return player != null && player.getAudioTracks() != null && !player.getAudioTracks().isEmpty() ? player : null;
        });
    }

    /**
     * Two other devices of the user's play (their heartbeats), as many streams as the plan allows:
     * Play gets the concurrency message instead of the stream.
     */
    @Test
    @Config(shadows = WidevineDevice.class)
    public void aUserPastTheStreamLimitGetsTheConcurrencyMessage() throws Exception {
        Activity activity = pressPlay(true);
        Intent started = StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
        MediaListApi lists = ConnectApplication.Companion.getSdk().getFacade().getMediaListApi();
        AtomicInteger beats = new AtomicInteger();
        for (String device : new String[] {"living-room-tv", "tablet"}) {
            MediaList.Item.Heartbeat beat = new MediaList.Item.Heartbeat();
            beat.setMediaId("1002");
            beat.setSessID(device);
            beat.setSubscriptionName("fenvatix");
            lists.sendHeartbeat(beat, new MediaListApi.Callback<MediaList.Item.Heartbeat>() {
                @Override
                public void onSuccess(MediaList.Item.Heartbeat data) {
                    beats.incrementAndGet();
                }

                @Override
                public void onFailure(FenvaTixError error) {
                }
            });
        }
        StartApp.await(() -> beats.get() == 2 ? true : null);

        PlayerActivity screen = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
        Dialog dialog = StartApp.await(ShadowDialog::getLatestDialog);
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        assertEquals(List.of(screen.getString(R.string.concurrency_error_2_devices_header, "2"), screen.getString(R.string.concurrency_error_body),
                screen.getString(R.string.upgrade), screen.getString(R.string.close)), texts);
    }

    @Test
    public void aDeviceWithoutWidevineGetsTheDevicesError() throws Exception {
        Activity activity = pressPlay(true);

        Dialog dialog = StartApp.await(ShadowDialog::getLatestDialog);
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.get(0).startsWith(activity.getString(R.string.error_rooted_device)));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The licence's DRM token that the player's token service asks for a media: a paid user's
     * account gets one, an unpaid one is refused.
     */
    @Test
    public void thePlayersDrmTokenComesOnlyWhileTheUserIsPaid() throws Exception {
        startSignedIn(true);
        TokenService tokens = ((PlayerManager) ConnectApplication.Companion.getSdk().getFacade().getPlayerFactory()).subtitleLoader;
        Media media = new Media();
        media.setMediaId("1001");

        assertTrue(requestToken(tokens, media) instanceof String);
        StubBackend.setPaid("viewer@example.com", false);
        Object refused = requestToken(tokens, media);
        assertTrue(String.valueOf(refused), refused instanceof FenvaTixError);
    }

    /** The token, or the error, that the token service answers. */
    private static Object requestToken(TokenService tokens, Media media) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        tokens.requestToken(media, new TokenService.Callback<String>() {
            @Override
            public void onSuccess(String token) {
                answer.set(token);
            }

            @Override
            public void onError(FenvaTixError error) {
                answer.set(error);
            }
        });
        return StartApp.await(answer::get);
    }

    /** The id of the first title on the user's continue watching list, as the app reads it. */
    private static String firstOnContinueWatching(SdkFacade facade) throws InterruptedException {
        AtomicReference<MediaListResponse> lists = new AtomicReference<>();
        facade.getMediaListApi().fetchMediaList(true, "cw", "deep", "", 0, 20, new MediaListApi.Callback<MediaListResponse>() {
            @Override
            public void onSuccess(MediaListResponse data) {
                lists.set(data);
            }

            @Override
            public void onFailure(FenvaTixError error) {
            }
        });
        for (MediaList list : StartApp.await(lists::get).getMediaLists()) {
            if ("cw".equals(list.getId()) && !list.getTitles().isEmpty()) {
                return list.getTitles().get(0).getId();
            }
        }
        return null;
    }
}
