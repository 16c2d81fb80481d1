/*
 * Sends error reports through OfflineReportManager to the stub backend, whose received reports
 * TrackingApi.reports() lists. network fakes a Wi-Fi connection or disconnection and broadcasts
 * the change; playerError builds a player-section report; received waits until a report with the
 * given code has arrived. One test reports while offline with the backend down, checks the report
 * is stored, then restores both and waits for it to arrive and the store to empty; the other
 * submits while online and expects immediate delivery.
 */
package app.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import app.sdk.SdkCore;
import reporting.Reporter;
import stubs.backend.StubBackend;
import stubs.backend.TrackingApi;

/**
 * Error reports through the SDK's report manager (OfflineReportManager) to the stub backend's
 * report endpoint: sent at once while online, kept while offline and sent when the network is back.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OfflineReportTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    private static void network(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the connected flag varies; the type is Wi-Fi, subtype 0, and the network is marked
        // available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The broadcast tells registered receivers of the change, and StartApp.idle lets the
        // queued work run before the test goes on.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartApp.idle();
    }

    private static Reporter playerError(long code) {
        return Reporter.create(Reporter.AppSection.PLAYER)
                .reportEvent(code, Reporter.ReportBuilder.createWithContext(RuntimeEnvironment.getApplication()).setErrorType("playback_failed"));
    }

    private static JsonObject received(long code) throws InterruptedException {
        // The code is matched as text, so 4020 matches a body.report of "4020".
        return StartApp.await(() -> TrackingApi.reports().stream()
                .filter(report -> String.valueOf(code).equals(report.getAsJsonObject("body").get("report").getAsString()))
                .findFirst().orElse(null));
    }

    @Test
    public void aHomeErrorReportMadeWhileTheBackendIsDownReachesItWhenBackOnline() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = StartApp.launch();
        OfflineReportManager reports = SdkCore.getInstance().getReportManager();
        network(false);
        // Offline and backend down together, so the report cannot go out by either route.
        StubBackend.down();

        // The home's next section loads its layout, fails and reports it (LayoutPresenter.showError).
        ((TabLayout) screen.activity.findViewById(R.id.homeTabs)).getTabAt(1).select();
        // Waits until the store holds a key; the lambda reads the keys twice, once to test for
        // emptiness and once to return them.
        List<String> stored = StartApp.await(() -> reports.readStoredKeys().isEmpty() ? null : reports.readStoredKeys());
        assertEquals(1, stored.size());
        // Nothing with event "Catalogue" has reached the backend yet, so the report was only
        // stored.
        assertTrue(TrackingApi.reports().stream().noneMatch(report -> "Catalogue".equals(report.get("event").getAsString())));

        // The backend is back before the network, so the send set off by reconnecting finds it
        // running.
        StubBackend.start();
        network(true);

        JsonObject arrived = StartApp.await(() -> TrackingApi.reports().stream()
                .filter(report -> "Catalogue".equals(report.get("event").getAsString())).findFirst().orElse(null));
        String code = arrived.getAsJsonObject("body").get("report").getAsString();
        // The failing layout load can report either of these two codes, so both are accepted.
        assertTrue(code, List.of("571002", "571009").contains(code));
        JsonObject parameters = arrived.getAsJsonObject("body").getAsJsonObject("parameter");
        // A report that waited in the store carries offlineReportStored and offlineReportSend
        // among its parameters.
        assertTrue(parameters.has("offlineReportStored") && parameters.has("offlineReportSend"));
        // Waits until the store is empty again; the lambda returns true once it is and null while
        // keys remain.
        assertTrue(StartApp.await(() -> reports.readStoredKeys().isEmpty() ? true : null));
    }

    @Test
    public void aReportMadeOnlineGoesOutAtOnce() throws Exception {
        StubBackend.start();
        StartApp.launch();
        OfflineReportManager reports = SdkCore.getInstance().getReportManager();

        // submit answers true for this report, made while online.
        assertTrue(reports.submit(playerError(4020)));

        JsonObject arrived = received(4020);
        assertEquals("error", arrived.get("level").getAsString());
        // A PLAYER-section report arrives with level "error" and eventId "PlayerError".
        assertEquals("PlayerError", arrived.getAsJsonObject("body").get("eventId").getAsString());
        // Read right after arrival: a report sent online leaves nothing in the store.
        assertTrue(reports.readStoredKeys().isEmpty());
    }
}
