package com.lanlemex.starz.ui.features.downloads;

import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import com.fenvatix.sdk.managers.downloads.DownloadContentService;
import android.content.Intent;
import android.os.Looper;
import com.lanlemex.starz.ui.features.home.HomeTest;
import com.lanlemex.starz.ui.features.home.PlaybackTest;
import com.lanlemex.starz.ui.features.offline.OfflineModeActivity;
import com.lanlemex.starz.ui.features.player.PlayerActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import app.downloads.ContextDownloadPaths;
import player2.OfflineFragment;
import static org.robolectric.Shadows.shadowOf;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starzconnect.ConnectApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.Date;

import app.analytics.ShadowFirebaseAnalytics;
import app.download.DownloadDao;
import app.ui.ViewIds;
import model.Download;
import model.TitleInfo;
import stubs.backend.StubBackend;

/**
 * The downloads tab: each download with its state, delete, and the expired state. The downloads
 * stand in the provider's database as the download engine writes them (queued by
 * ContentDownloadTask, then its status, progress and expiry).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp", shadows = ShadowFirebaseAnalytics.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadsTabTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /** A movie's download in the provider's database, at the engine's status, progress and expiry. */
    private static DownloadDao download(String id, String name, int status, int progress, Date expiry) throws Exception {
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication().getContentResolver());
        dao.insertDownload(new TitleInfo(id, name, null, null, true, null, null),
                new Download(id, id, name, null, null, name, null, null, 0, 0, "movie", 5400f));
        Download row = dao.getDownload(id);
        row.setStatus(status);
        row.setProgressPercentage(progress);
        row.setExpirationDate(expiry);
        dao.updateDownload(row);
        return dao;
    }

    /** A paid user, signed in (a download is a paid user's). */
    private static Activity start() throws Exception {
        return HomeTest.startSignedIn(true);
    }

    private static void openDownloads(Activity activity) {
        ((MainActivity) activity).selectMenuItem(R.id.home);
        ((MainActivity) activity).selectMenuItem(R.id.downloads);
        StartApp.idle();
    }

    /**
     * The tab lists a download being made with its state, and once the engine has finished it,
     * as done: its play icon and the days left before it expires. A series' row (one episode
     * downloaded) opens the series' detail, with its episodes.
     */
    @Test
    public void theTabShowsADownloadInProgressThenDoneAndASeriesRowOpensTheSeries() throws Exception {
        Activity activity = start();
        DownloadDao dao = download("2001", "DESERT CROSSING", 1, 40, null);
        dao.insertDownload(new TitleInfo("2002", "CODE BRIGADE", null, null, false, null, null),
                new Download("2002", "22011", "CODE BRIGADE", null, null, "Code Brigade S1 E1", null, null, 1, 1, "episode", 2700f));
        openDownloads(activity);
        awaitTexts(activity, texts -> texts.contains("Desert crossing") && texts.contains("Downloading"));

        Download row = dao.getDownload("2001");
        row.setStatus(3);
        row.setProgressPercentage(100);
        row.setExpirationDate(new Date(System.currentTimeMillis() + 30 * DAY + 60_000));
        dao.updateDownload(row);
        openDownloads(activity);
        awaitTexts(activity, texts -> texts.contains("Expires in 30 days") && texts.contains("Code brigade"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playIcon).getVisibility());

        RecyclerView list = activity.findViewById(R.id.rvDownloads);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitTexts(activity, texts -> texts.contains("1. Code Brigade S1 E1"));
    }

    /** A series whose episodes have all been downloaded shows its number of episodes. */
    @Test
    public void aSeriesWithEveryEpisodeDownloadedShowsItsEpisodeCount() throws Exception {
        Activity activity = start();
        DownloadDao dao = new DownloadDao(RuntimeEnvironment.getApplication().getContentResolver());
        dao.insertDownload(new TitleInfo("2002", "CODE BRIGADE", null, null, false, null, null),
                new Download("2002", "22011", "CODE BRIGADE", null, null, "Code Brigade S1 E1", null, null, 1, 1, "episode", 2700f));
        Download row = dao.getDownload("22011");
        row.setStatus(3);
        row.setProgressPercentage(100);
        dao.updateDownload(row);
        openDownloads(activity);

        awaitTexts(activity, texts -> texts.contains("Code brigade") && texts.contains("1 episode"));
    }

    /**
     * Offline mode (the backend out of reach for a signed-in user) lists the downloads; a finished
     * movie's row plays it from the device: the offline player reads the manifest in the download
     * folder. Its media are not there (the engine stops at the licence, which the licence server's
     * stand-in refuses, before them), and the player's file error shows.
     */
    @Test
    @Config(shadows = {PlaybackTest.WidevineDevice.class, ShadowFirebaseAnalytics.class})
    public void offlineModePlaysAFinishedDownloadFromTheDevice() throws Exception {
        start();
        download("2004", "HARBOUR LIGHTS", 3, 100, new Date(System.currentTimeMillis() + 10 * DAY));
        File manifest = new ContextDownloadPaths(RuntimeEnvironment.getApplication()).getManifestFile("2004");
        Files.copy(Paths.get("stubs/backend/data/stream.mpd"), manifest.toPath());
        StubBackend.down();
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadContentService.class),
                Robolectric.buildService(DownloadContentService.class).create().get().onBind(null));
        Activity offline = StartApp.launch().activity;
        assertTrue(offline instanceof OfflineModeActivity);
        awaitTexts(offline, texts -> texts.contains("Harbour lights"));

        RecyclerView list = offline.findViewById(R.id.rvDownloads);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = StartApp.await(() -> shadowOf(offline).getNextStartedActivity());
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, started).setup();
        PlayerActivity screen = player.get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.playerContainer) instanceof OfflineFragment);
        Dialog dialog = StartApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ShadowDialog.getLatestDialog();
        });
        List<String> texts = new ArrayList<>();
        HomeTest.collect(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.get(0).startsWith(screen.getString(R.string.starz_player_playback_code_571141_error)));
        player.pause().stop().destroy();
    }

    /** A paused movie's row shows the paused icon on its download button, not the downloading spinner. */
    @Test
    public void aPausedDownloadShowsThePausedIcon() throws Exception {
        Activity activity = start();
        download("2001", "DESERT CROSSING", 2, 40, null);
        openDownloads(activity);
        awaitTexts(activity, texts -> texts.contains("Desert crossing") && texts.contains("Paused"));
        ImageView icon = activity.findViewById(ViewIds.downloadProgress).findViewById(ViewIds.icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.ic_download_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A finished download whose expiry date has passed shows the expired state, and no play icon. */
    @Test
    public void anExpiredDownloadShowsAsExpired() throws Exception {
        Activity activity = start();
        download("2002", "Night Train", 3, 100, new Date(System.currentTimeMillis() - DAY));
        openDownloads(activity);
        awaitTexts(activity, texts -> texts.contains("Night train") && texts.contains("Expired"));
        assertEquals(View.GONE, activity.findViewById(R.id.playIcon).getVisibility());
    }

    /**
     * Edit, a row selected, delete: the row leaves the list, and the download its files and the
     * provider's database.
     */
    @Test
    public void deleteRemovesADownloadAndItsFiles() throws Exception {
        Activity activity = start();
        DownloadDao dao = download("2003", "Blue Coast", 3, 100, new Date(System.currentTimeMillis() + 10 * DAY));
        File titleDir = ConnectApplication.Companion.getSdk().getFacade().getDownloadManager().getStorage().getTitleDir("2003");
        assertTrue(new File(titleDir, "video.mp4").createNewFile()); // the download's file
        openDownloads(activity);
        awaitTexts(activity, texts -> texts.contains("Blue coast"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_edit, 0);
        RecyclerView list = activity.findViewById(R.id.rvDownloads);
        StartApp.idle();
        list.getChildAt(0).performClick();
        DownloadsFragment fragment = downloadsFragment(activity);
        assertEquals(1, fragment.getPresenter().getSelectedItems().size());
        ActionMode mode = fragment.getActionMode();
        assertTrue(fragment.actionModeCallback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_delete)));
        StartApp.idle();
        assertEquals(0, list.getAdapter().getItemCount());

        assertNotNull(StartApp.await(() -> dao.getActiveDownloads().isEmpty() && !titleDir.exists() ? true : null));
        openDownloads(activity);
        assertFalse(awaitTexts(activity, texts -> true).contains("Blue coast"));
    }

    /**
     * The toolbar's download settings, then their Delete all downloads: every download goes, a
     * finished one and one in progress, with the download folder.
     */
    @Test
    public void deleteAllFromTheDownloadSettings() throws Exception {
        Activity activity = start();
        download("2004", "Blue Coast", 3, 100, new Date(System.currentTimeMillis() + 10 * DAY));
        DownloadDao dao = download("2005", "Night Train", 1, 30, null);
        File root = ConnectApplication.Companion.getSdk().getFacade().getDownloadManager().getStorage().getTitleDir("2004");
        assertTrue(root.isDirectory()); // the download's folder
        openDownloads(activity);
        awaitTexts(activity, texts -> texts.contains("Blue coast") && texts.contains("Night train"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_preference, 0);
        View deleteAll = StartApp.await(() -> activity.findViewById(R.id.layoutDeleteAll));
        deleteAll.performClick();
        assertNotNull(StartApp.await(() -> dao.countDownloads() == 0 && !root.exists() ? true : null));
    }

    private static DownloadsFragment downloadsFragment(Activity activity) {
        for (Fragment host : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            if (shown instanceof DownloadsFragment && shown.isVisible()) {
                return (DownloadsFragment) shown;
            }
        }
        throw new AssertionError("the downloads tab is not shown");
    }
}
