/*
 * Runs a paid user's episode download end to end against the stub backend. The test marks the user
 * paid, launches the app, signs in and navigates straight to series 2001's detail. It then binds a
 * Robolectric-built download service so the app's bind reaches it, and clicks the second episode's
 * download button. Finally it checks the download row that DownloadDao reads from the content
 * provider, and that a started-service intent names the episode.
 */
package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static com.lanlemex.starz.ui.features.home.HomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatix.sdk.managers.downloads.DownloadContentService;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;

import app.analytics.ShadowFirebaseAnalytics;
import app.detail.TitleDetailNavigation;
import app.download.DownloadDao;
import app.theme.ThemeFactory;
import app.ui.ViewIds;
import model.Download;
import stubs.backend.StubBackend;

/**
 * A series' episode downloaded from the series' detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SeriesDownloadTest {

    @After
    public void stopBackend() {
        // JUnit runs this after every test, failed ones too, so the backend started inside a test
        // does not outlive it.
        StubBackend.stop();
    }

    /**
     * A paid user on a Widevine device: each episode of the picked season has its download
     * button once the backend says the episode may be downloaded; a tap queues the episode under
     * its series in the provider's database, and the download service is asked to start it.
     */
    @Test
    @Config(shadows = {PlaybackTest.WidevineDevice.class, ShadowFirebaseAnalytics.class})
    public void aPaidUserDownloadsAnEpisodeFromItsSeriesDetail() throws Exception {
        // The arguments are 1<<20 total blocks and 1<<19 free and available blocks (1,048,576 and
        // 524,288), so the external storage reads as half free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        StubBackend.start();
        StubBackend.setPaid("viewer@example.com", true);
        DownloadTest.setDeviceId();
        Activity activity = StartApp.launch().activity;
        // The home's "Top 10" text marks the first screen as loaded before the test signs in and
        // navigates.
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        DownloadTest.setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        signIn("viewer@example.com", "viewer-pass-1");
        // This opens the detail by id and name only; the other arguments are empty strings, false
        // flags, zeros, the NORMAL theme and nulls.
        navController(activity).navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments("2001", "Harbor Lights",
                "", "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false, null, null));
        StartApp.idle();
        // Once the second episode's title shows, the season's episode rows are bound.
        awaitTexts(activity, shown -> shown.contains("2. Harbor Lights S1 E2"));
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownloadContentService> service = Robolectric.buildService(DownloadContentService.class).create();
        // Registering the created service's binder for its component lets the app's bindService
        // connect to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadContentService.class), service.get().onBind(null));

        // The second episode's row (EpisodeAdapter): its title, then its download button.
        View button = StartApp.await(() -> {
            // Child 1 is the second laid-out row, which is adapter position 1 only while the list
            // sits at its top.
            View download = ((ViewGroup) activity.findViewById(ViewIds.rv_episodes)).getChildAt(1).findViewById(ViewIds.downloadProgress);
            // This yields null until the button is visible, so the await has no view to return
            // yet.
            return download.getVisibility() == View.VISIBLE ? download : null;
        });
        button.performClick();
        DownloadDao dao = new DownloadDao(app.getContentResolver());
        // The provider is polled until a row for episode 21012 exists.
        Download row = StartApp.await(() -> dao.getDownload("21012"));
        assertEquals(0, row.getStatus()); // queued
        // The first download filed under parent 2001 is this episode, which proves it was queued
        // under its series.
        assertEquals("21012", dao.getDownloadsByParent("2001").get(0).getTitleId());
        assertNotNull(StartApp.await(() -> {
            // The shadow hands out started-service intents in order and removes each one it
            // returns, so every poll looks at the next intent until one carries the episode's
            // title id.
            Intent next = shadowOf(app).getNextStartedService();
            return next != null && "21012".equals(next.getStringExtra("com.fenvatix.sdk.downloads.EXTRA_TITLE_ID")) ? next : null;
        }));
    }
}
