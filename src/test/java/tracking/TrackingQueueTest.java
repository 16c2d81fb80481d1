/*
 * Drives the tracking RequestDispatcher against the stub backend's tracking endpoint, which can be
 * told to refuse a set number of requests. Every request comes from trackingRequest, whose
 * connection callback appends "failed" to seen, so seen records the order of refusals and answers.
 * The first test waits for the queue the app's launch creates; the others build fresh dispatchers,
 * and the stub server is stopped after each test.
 */
package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanlemex.starz.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.BasePresenter;
import app.network2.HttpRequest;
import app.network2.RequestDispatcher;
import stubs.backend.StubBackend;
import stubs.backend.TrackingApi;

/**
 * The tracking request queue (TrackingManager's RequestDispatcher, started by the app's analytics
 * set-up) against the stub backend's tracking server: a refused request is tried again, up to its
 * retries; a request waits while a rule of the queue holds it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TrackingQueueTest {

    /**
     * Holds "failed" for each refused attempt and "answered <nid>" once a request is answered.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    private HttpRequest trackingRequest(int maxRetries) {
        HttpRequest request = new HttpRequest(StubBackend.baseUrl() + "/tracking/", "session/start");
        request.setMethod("POST");
        request.setBody("{\"category\":\"session\"}");
        request.setMaxRetries(maxRetries);
        request.timeoutMs = 20;
        request.addConnectionCallback(connection -> seen.add("failed"));
        return request;
    }

    @Test
    public void aRefusedTrackingRequestIsRetried() throws Exception {
        StubBackend.start();
        TrackingManager tracking = TrackingManager.getInstance();
        tracking.getState().reset();
        // Cleared so the await below returns the queue this launch creates, not one left by an
        // earlier test.
        tracking.eventQueue = null;
        StartApp.launch();
        // The start's analytics config (its Valnora set-up) started the session tracking and its queue.
        RequestDispatcher queue = StartApp.await(tracking::getEventQueue);
        // Two refusals against three retries: attempts one and two fail, the third is answered,
        // giving "failed", "failed", then the answer.
        TrackingApi.refuseTracking(2);

        queue.submit(trackingRequest(3), (connection, response, data) -> seen.add("answered " + data.get("nid")), new HashMap<>(java.util.Map.of("nid", "nav-1")));

        StartApp.await(() -> seen.contains("answered nav-1") ? true : null);
        assertEquals(List.of("failed", "failed", "answered nav-1"), seen);
        // The stub records only the attempt it accepted.
        assertEquals(1, TrackingApi.trackingRequests().size());
        assertEquals("session/start", TrackingApi.trackingRequests().get(0).get("event").getAsString());
        assertEquals("{\"category\":\"session\"}", TrackingApi.trackingRequests().get(0).get("body").getAsString());
        // The queue's context rule saw the request go: the session was active then.
        assertNotEquals(Long.valueOf(-1L), tracking.getSessionStart());
    }

    @Test
    public void aRequestRefusedBeyondItsRetriesIsDropped() throws Exception {
        StubBackend.start();
        TrackingApi.refuseTracking(5);

        // One retry allows two attempts, and both fall within the five refusals.
        new RequestDispatcher().enqueue(trackingRequest(1));

        StartApp.await(() -> seen.size() == 2 ? true : null);
        // The pause and idle give any third attempt time to show; none does, so the request was
        // dropped.
        Thread.sleep(200);
        StartApp.idle();
        assertEquals(List.of("failed", "failed"), seen);
        assertTrue(TrackingApi.trackingRequests().isEmpty());
    }

    @Test
    public void aRequestWaitsWhileARuleHoldsIt() throws Exception {
        StubBackend.start();
        RequestDispatcher queue = new RequestDispatcher();
        BasePresenter rule = new BasePresenter() {
        };
        // The anonymous presenter acts as a rule that holds queued requests until it is
        // initialized.
        queue.addTransform(rule);

        queue.enqueue(trackingRequest(0));
        assertEquals(1, queue.pendingRequests.size());

        // Initializing releases the held request: it leaves pendingRequests at once and then
        // reaches the stub server.
        rule.initialize();
        assertTrue(queue.pendingRequests.isEmpty());
        StartApp.await(() -> TrackingApi.trackingRequests().isEmpty() ? null : true);
        assertEquals(1, TrackingApi.trackingRequests().size());
    }
}
