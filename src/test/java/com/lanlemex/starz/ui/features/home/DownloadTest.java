package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static com.lanlemex.starz.ui.features.home.HomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.fenvatix.sdk.managers.downloads.DownloadContentService;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import com.lanlemex.starzconnect.ConnectApplication;

import app.analytics.ShadowFirebaseAnalytics;
import app.detail.TitleDetailNavigation;
import app.download.DownloadDao;
import app.theme.ThemeFactory;
import app.ui.ViewIds;
import model.Download;
import stubs.backend.StubBackend;

/**
 * A movie's download from its detail: the download gate, then the download itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /** The device's network, by its type and the name that the app reads (Robolectric's has none). */
    static void setNetwork(int type, String name) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", name);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** Signed in (paid or not) on Wi-Fi, the movie's detail opened from the home. */
    private static Activity openMovie(boolean paid) throws Exception {
        StubBackend.start();
        StubBackend.setPaid("viewer@example.com", paid);
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        setNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        signIn("viewer@example.com", "viewer-pass-1");
        navController(activity).navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments("1001", "Desert Crossing",
                "", "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false, null, null));
        StartApp.idle();
        awaitTexts(activity, shown -> shown.contains("2023 | Drama | Adventure"));
        return activity;
    }

    /**
     * A paid user's download of a movie on a Widevine device: the button shows once the backend
     * says the movie may be downloaded; a tap queues it in the provider's database, and the
     * download service is asked to start it.
     */
    @Test
    @Config(shadows = {PlaybackTest.WidevineDevice.class, ShadowFirebaseAnalytics.class})
    public void aPaidUserDownloadsAMovieFromItsDetail() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19); // the device's free space
        Activity activity = openMovie(true);
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownloadContentService> service = Robolectric.buildService(DownloadContentService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadContentService.class), service.get().onBind(null));
        View button = StartApp.await(() -> activity.findViewById(ViewIds.downloadProgress).getVisibility() == View.VISIBLE
                ? activity.findViewById(ViewIds.downloadProgress) : null);
        assertNotNull(button);
        button.performClick();
        DownloadDao dao = new DownloadDao(app.getContentResolver());
        Download row = StartApp.await(() -> dao.getDownload("1001"));
        assertNotNull(row);
        assertEquals(0, row.getStatus()); // queued
        // The download service is asked to start the movie's download.
        assertNotNull(StartApp.await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            return next != null && "1001".equals(next.getStringExtra("com.fenvatix.sdk.downloads.EXTRA_TITLE_ID")) ? next : null;
        }));
    }

    /**
     * Without Widevine (Robolectric's device has no DRM) the download gate refuses: the movie's
     * download button stays hidden and nothing is asked of the downloads API.
     */
    @Test
    @Config(shadows = ShadowFirebaseAnalytics.class)
    public void withoutWidevineTheDownloadButtonStaysHidden() throws Exception {
        Activity activity = openMovie(true);
        StartApp.idle();
        assertEquals(View.GONE, activity.findViewById(ViewIds.downloadProgress).getVisibility());
    }

    /**
     * On a mobile network Wi-Fi only (on until turned off) holds the download back with the
     * code's message; turned off, the download asks before it uses mobile data.
     */
    @Test
    @Config(shadows = {PlaybackTest.WidevineDevice.class, ShadowFirebaseAnalytics.class})
    public void wifiOnlyHoldsADownloadBackOnAMobileNetwork() throws Exception {
        Activity activity = openMovie(true);
        setNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        View button = StartApp.await(() -> activity.findViewById(ViewIds.downloadProgress).getVisibility() == View.VISIBLE
                ? activity.findViewById(ViewIds.downloadProgress) : null);
        button.performClick();
        StartApp.idle();
        assertTrue(dialogTexts().contains(activity.getString(R.string.downloads_3g_blocked)));
        assertEquals(null, new DownloadDao(activity.getContentResolver()).getDownload("1001"));

        ConnectApplication.Companion.getSdk().getFacade().getDownloadManager().getDownloadSettings().setWifiOnlyDownload(false);
        button.performClick();
        StartApp.idle();
        assertTrue(dialogTexts().contains(activity.getString(R.string.downloads_3g_warning)));
    }

    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        HomeTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }
}
