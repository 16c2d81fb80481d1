/*
 * Drives the channel's programme sync end to end against the stub backend. startOnTv launches the
 * app as a TV device and hands back its single pending sync job. sync then runs that job's service
 * directly and waits for the job to reschedule itself. It reads back the channel's preview
 * programmes as an ordered title-to-id map. The tests compare those maps across a layout edit and
 * across a backend outage, each sync needing the job that startOnTv returned.
 */
package com.lanlemex.starz.channels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.tv.TvContract;

import com.android.providers.tv.TvProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.channels.services.SyncChannelProgramsJobService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import home.HomeJobScheduler;
import stubs.backend.StubBackend;

/**
 * The programme sync of the app's channel on Android TV: the main screen schedules it, and each
 * run (as the job scheduler runs it) writes the home layout's titles as the channel's programmes
 * and schedules the next run.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TvChannelSyncTest {

    /**
     * System properties last for the whole JVM, so clearing the data directory here keeps one
     * test's copy from reaching the next test's backend.
     */
    @After
    public void stopBackend() {
        StubBackend.stop();
        System.clearProperty(StubBackend.DATA_PROPERTY);
    }

    @Test
    public void theSyncWritesTheHomesTitlesAsProgrammesAndUpdatesThemAfterTheLayoutChanged() throws Exception {
        // The first test edits catalog.json, so it works on a temporary copy of the data tree and
        // never on the checked-in files.
        Path data = Files.createTempDirectory("tv-data");
        Path source = Paths.get("stubs/backend/data");
        try (Stream<Path> files = Files.walk(source)) {
            // The walk is relative to the working directory; for example
            // stubs/backend/data/catalog.json lands at <tmp>/catalog.json.
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    // Files.copy does not create missing parent folders, so each file's folder is
                    // made first.
                    Files.createDirectories(data.resolve(source.relativize(file)).getParent());
                    Files.copy(file, data.resolve(source.relativize(file)));
                }
            }
        }
        // Set before the backend starts, so the started backend is pointed at the copy.
        System.setProperty(StubBackend.DATA_PROPERTY, data.toString());
        StubBackend.start();
        JobInfo job = startOnTv();

        // Keys come back in programme _id order, so this list also asserts the order in which the
        // programmes were written.
        Map<String, Long> first = sync(job);
        assertEquals(List.of("Quantum Lane", "Harbor Lights", "Midnight Harbor", "Desert Crossing", "Iron Tide",
                "Laughing Matters", "Code Brigade"), new ArrayList<>(first.keySet()));

        // The home's hero now shows The Last Orchard and Quantum Lane, the Top 10 row is gone.
        Path catalogFile = data.resolve("catalog.json");
        JsonObject catalog = JsonParser.parseString(Files.readString(catalogFile)).getAsJsonObject();
        JsonArray home = catalog.getAsJsonObject("layouts").getAsJsonArray("home");
        JsonArray hero = new JsonArray();
        hero.add("1003");
        hero.add("1004");
        // Row 0 of the home layout is the hero; its titleIds are replaced with 1003 and 1004.
        home.get(0).getAsJsonObject().add("titleIds", hero);
        // Removing index 3 depends on the row order in the data file.
        home.remove(3);
        Files.writeString(catalogFile, catalog.toString());
        // The backend is restarted after the write, so the edited catalog is in place for the next
        // sync.
        StubBackend.stop();
        StubBackend.start();

        Map<String, Long> second = sync(job);
        assertEquals(List.of("Quantum Lane", "Midnight Harbor", "Desert Crossing", "Iron Tide", "Laughing Matters",
                "The Last Orchard"), new ArrayList<>(second.keySet()));
        // A title that stays keeps its programme.
        assertEquals(first.get("Quantum Lane"), second.get("Quantum Lane"));
    }

    @Test
    public void aSyncWhoseLayoutRequestFailsLeavesTheProgrammesAndComesAgain() throws Exception {
        StubBackend.start();
        JobInfo job = startOnTv();
        Map<String, Long> first = sync(job);

        // The whole map is compared, ids included, so a failed layout request must neither delete
        // nor rewrite any programme; sync still sees the job rescheduled at the normal interval.
        StubBackend.down();
        assertEquals(first, sync(job));
    }

    /**
     * The app started on a TV (the TV system's provider there), to its main screen: the sync's job.
     */
    private static JobInfo startOnTv() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The leanback feature is set before launch, so the app sees a TV device when it starts.
        shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        // Registering the TV provider under TvContract.AUTHORITY lets the content resolver's
        // programme queries reach it.
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        StartApp.launch();
        List<JobInfo> jobs = application.getSystemService(JobScheduler.class).getAllPendingJobs();
        // Exactly one pending job with no minimum latency: launching schedules the first sync to
        // run at once.
        assertEquals(1, jobs.size());
        assertEquals(0, jobs.get(0).getMinLatencyMillis());
        return jobs.get(0);
    }

    /**
     * Runs the job as the scheduler does and waits for it to schedule its next run; the channel's
     * programmes after it, by title.
     */
    private static Map<String, Long> sync(JobInfo job) throws Exception {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // Without this cancel, the job still pending from launch would satisfy the await below
        // before the service had rescheduled anything.
        scheduler.cancelAll();
        SyncChannelProgramsJobService service = Robolectric.buildService(SyncChannelProgramsJobService.class).create().bind().get();
        // Only the job's id and extras are passed; the extras carry the channel id that is read
        // back below.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));
        JobInfo next = StartApp.await(() -> scheduler.getPendingJob(job.getId()));
        // Each run, failed or not, schedules its successor at HomeJobScheduler's sync interval,
        // not immediately.
        assertEquals(HomeJobScheduler.INSTANCE.getSYNC_INTERVAL_MS(), next.getMinLatencyMillis());
        Map<String, Long> programmes = new LinkedHashMap<>();
        long channel = job.getExtras().getLong(TvContract.EXTRA_CHANNEL_ID);
        // Sorting by _id gives insertion order; if two programmes share a title, put keeps the
        // later id.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(TvContract.buildPreviewProgramsUriForChannel(channel),
                new String[]{TvContract.PreviewPrograms.COLUMN_TITLE, TvContract.PreviewPrograms._ID}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                programmes.put(cursor.getString(0), cursor.getLong(1));
            }
        }
        return programmes;
    }
}
