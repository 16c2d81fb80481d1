package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static com.lanlemex.starz.ui.features.home.HomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.fenvatix.sdk.managers.downloads.ContentDownloadManager;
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

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import com.lanlemex.starzconnect.ConnectApplication;

import app.analytics.ShadowFirebaseAnalytics;
import app.detail.TitleDetailNavigation;
import app.download.DownloadDao;
import app.prefs.DownloadTimestampPrefs;
import app.downloads.ContextDownloadPaths;
import app.downloads.DownloadPaths;
import app.theme.ThemeFactory;
import app.ui.ViewIds;
import model.Download;
import model.TitleInfo;
import stubs.backend.PlaybackApi;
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

    /** The device's id (Robolectric's device has none), which the downloads API is told. */
    static void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1d0c4a9b8f7e6d");
    }

    /** Signed in (paid or not) on Wi-Fi, the movie's detail opened from the home. */
    private static Activity openMovie(boolean paid) throws Exception {
        StubBackend.start();
        StubBackend.setPaid("viewer@example.com", paid);
        setDeviceId();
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
     * download service, asked to start it, runs it (in progress) up to its offline licence.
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
        Intent start = StartApp.await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            return next != null && "1001".equals(next.getStringExtra("com.fenvatix.sdk.downloads.EXTRA_TITLE_ID")) ? next : null;
        });
        assertNotNull(start);
        service.withIntent(start).startCommand(0, 1);
        assertNotNull(StartApp.await(() -> dao.getDownload("1001").getStatus() == 1 ? true : null)); // in progress
        // Its steps: the title, the manifest (under the app's download folder), then the offline
        // licence, asked with the DRM token; the licence server's stand-in refuses it (as for
        // playback), so the download ends failed, its licence not kept.
        DownloadPaths paths = new ContextDownloadPaths(app);
        Download end = StartApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the DRM session's retries run on the clock
            return dao.getDownload("1001").getStatus() > 1 ? dao.getDownload("1001") : null;
        });
        assertEquals(4, end.getStatus()); // failed
        assertTrue(paths.getManifestFile("1001").length() > 0);
        assertNotNull(PlaybackApi.licenceRequests().get(0).get("token"));
        assertFalse(paths.getLicenseFile("1001").exists());
    }

    /**
     * The main screen's downloads item carries the downloads badge: the downloading icon once the
     * download starts, the error icon once it fails (at its refused offline licence).
     */
    @Test
    @Config(shadows = {PlaybackTest.WidevineDevice.class, ShadowFirebaseAnalytics.class})
    public void theDownloadsItemsBadgeShowsADownloadStartingThenFailing() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Activity activity = openMovie(true);
        startDownload(activity);
        ImageView badge = activity.findViewById(R.id.downloads).findViewById(ViewIds.imageProgress);
        assertNotNull(StartApp.await(() -> badgeIcon(badge) == R.drawable.ic_bagde_downloading_download ? true : null));
        assertNotNull(StartApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return badgeIcon(badge) == R.drawable.ic_bagde_error_download ? true : null;
        }));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /**
     * A download larger than the device's free space stops before its files are fetched, and
     * the detail says so.
     */
    @Test
    @Config(shadows = {PlaybackTest.WidevineDevice.class, ShadowFirebaseAnalytics.class})
    public void aDownloadLargerThanTheFreeSpaceStopsAndSaysSo() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 256, 256); // 1 MiB free
        Activity activity = openMovie(true);
        startDownload(activity);
        DownloadDao dao = new DownloadDao(activity.getContentResolver());
        assertNotNull(StartApp.await(() -> dao.getDownload("1001") != null && dao.getDownload("1001").getStatus() == 5 ? true : null));
        StartApp.idle();
        assertTrue(dialogTexts().get(0).startsWith(activity.getString(R.string.starz_downloads_not_enough_space_code_571202_error)));
    }

    /** Taps the detail's download button, then has the download service start the movie's download. */
    private static void startDownload(Activity activity) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownloadContentService> service = Robolectric.buildService(DownloadContentService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadContentService.class), service.get().onBind(null));
        StartApp.await(() -> activity.findViewById(ViewIds.downloadProgress).getVisibility() == View.VISIBLE ? true : null);
        activity.findViewById(ViewIds.downloadProgress).performClick();
        service.withIntent(StartApp.await(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            return next != null && "1001".equals(next.getStringExtra("com.fenvatix.sdk.downloads.EXTRA_TITLE_ID")) ? next : null;
        })).startCommand(0, 1);
    }

    private static int badgeIcon(ImageView badge) {
        return badge.getDrawable() == null ? 0 : shadowOf(badge.getDrawable()).getCreatedFromResId();
    }

    /**
     * Deleting a download (the manager's removeDownload) removes its files under the app's
     * download folder and, once the downloads API is told, its row.
     */
    @Test
    @Config(shadows = ShadowFirebaseAnalytics.class)
    public void deletingADownloadRemovesItsFilesAndItsRow() throws Exception {
        openMovie(true);
        Application app = RuntimeEnvironment.getApplication();
        DownloadDao dao = new DownloadDao(app.getContentResolver());
        DownloadPaths paths = new ContextDownloadPaths(app);
        finishedDownload(dao, "1001", 5);
        File manifest = paths.getManifestFile("1001");
        Files.write(manifest.toPath(), new byte[] {1});
        Files.write(paths.getLicenseFile("1001").toPath(), new byte[] {1});

        ConnectApplication.Companion.getSdk().getFacade().getDownloadManager().removeDownload("1001");
        assertNotNull(StartApp.await(() -> dao.getDownload("1001") == null ? true : null));
        assertFalse(manifest.exists());
        assertFalse(paths.getLicenseFile("1001").exists());
    }

    /**
     * A finished download reads as expired (the code's expired state, 7) once its expiry date has
     * passed, and as finished (3) before; a download not finished keeps its state.
     */
    @Test
    public void aFinishedDownloadExpiresOnItsExpiryDate() throws Exception {
        StubBackend.start();
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication().getContentResolver());
        finishedDownload(dao, "1001", 1);
        finishedDownload(dao, "1002", -1);
        Download paused = finishedDownload(dao, "1003", -1);
        paused.setStatus(2);
        dao.updateDownload(paused);

        assertEquals(3, dao.getDownload("1001").getStatus());
        assertEquals(7, dao.getDownload("1002").getStatus());
        assertEquals(2, dao.getDownload("1003").getStatus());
        assertEquals("[3, 7, 2]", dao.getActiveDownloads().stream().map(item -> item.getStatus()).collect(Collectors.toList()).toString());
    }

    /** A downloaded episode keeps its series' Arabic and French names, each under its own language. */
    @Test
    public void aDownloadedEpisodeKeepsItsSeriesArabicAndFrenchNames() throws Exception {
        StubBackend.start();
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication().getContentResolver());
        dao.insertDownload(new TitleInfo("2002", "Code Brigade", "فرقة الكود", "Brigade du code", false, "", null),
                new Download("2002", "22011", "Code Brigade", "فرقة الكود", "Brigade du code", "Code Brigade S1 E1", "", "", 1, 1, "dash_widevine_od_spa", 2700f));

        for (Download row : List.of(dao.getDownload("22011"), dao.getDownloadsByParent("2002").get(0))) {
            assertEquals("فرقة الكود", row.getParentNameAr());
            assertEquals("Brigade du code", row.getParentNameFr());
        }
    }

    /**
     * The downloads check (run when the manager is made) keeps a signed-in user's download whose
     * expiry is not stored yet.
     */
    @Test
    @Config(shadows = ShadowFirebaseAnalytics.class)
    public void theDownloadsCheckKeepsADownloadWithNoExpiry() throws Exception {
        openMovie(true);
        Application app = RuntimeEnvironment.getApplication();
        DownloadDao dao = new DownloadDao(app.getContentResolver());
        dao.insertDownload(new TitleInfo("1001", "Movie 1001", "", "", true, "", null),
                new Download("1001", "1001", "Movie 1001", "", "", "Movie 1001", "", "", 0, 0, "dash_widevine_od_spa", 60));
        Download download = dao.getDownload("1001");
        download.setStatus(3);
        dao.updateDownload(download);
        // The downloads API's timestamp, which the app stores once it is logged.
        new DownloadTimestampPrefs(app).setTimestamp("MTcwMDAwMDAwMDAwMDVlMWQwYzRhOWI4ZjdlNmQ=");
        File titleDir = new ContextDownloadPaths(app).getTitleDir("1001");
        titleDir.mkdirs();
        Files.write(new File(titleDir, "manifest.mpd").toPath(), new byte[] {1});

        ((ContentDownloadManager) ConnectApplication.Companion.getSdk().getFacade().getDownloadManager()).checkDownloadsIntegrity();
        assertNotNull(dao.getDownload("1001"));
    }

    /** A movie's download in the provider's database, finished, expiring in the given days. */
    private static Download finishedDownload(DownloadDao dao, String titleId, int days) throws Exception {
        dao.insertDownload(new TitleInfo(titleId, "Movie " + titleId, "", "", true, "", null),
                new Download(titleId, titleId, "Movie " + titleId, "", "", "Movie " + titleId, "", "", 0, 0, "dash_widevine_od_spa", 60));
        Download download = dao.getDownload(titleId);
        download.setStatus(3);
        download.setProgressPercentage(100);
        download.setExpirationDate(new Date(System.currentTimeMillis() + days * 24L * 3600 * 1000));
        dao.updateDownload(download);
        return download;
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
