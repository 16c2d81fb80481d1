/*
 * Stand-in for the app's REST backend: the error reports (reporting.Reporter posts them to
 * <PEG API>/v0.2/reports/android) and a tracking server (app.network2.HttpRequest's requests and
 * Mixpanel's) and the user events (app.manager.UserManagerImpl.sendUserEvent posts them to
 * users/{userId}/event).
 * Each keeps what arrives, in memory for the run.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class TrackingApi {

    private static final List<JsonObject> reports = new ArrayList<>();
    private static final List<JsonObject> trackingRequests = new ArrayList<>();
    private static final List<JsonObject> userEvents = new ArrayList<>();
    private static int refusals;

    private TrackingApi() {
    }

    static synchronized void register(Router router, Store store) {
        reports.clear();
        trackingRequests.clear();
        userEvents.clear();
        refusals = 0;
        router.post("/api/reports/{platform}", TrackingApi::report);
        router.get("/tracking/{event*}", TrackingApi::track);
        router.post("/tracking/{event*}", TrackingApi::track);
        // Mixpanel's endpoints (the manifest's MPConfig settings point them here).
        router.post("/mixpanel/{event*}", TrackingApi::track);
        router.post("/api/users/{userId}/event", TrackingApi::userEvent);
    }

    /**
     * Keeps the user event (its JSON body) of the account that the path names, whose token the
     * request carries.
     */
    static Reply userEvent(Request request) {
        request.user(request.param("userId"));
        JsonObject event = request.json();
        synchronized (TrackingApi.class) {
            userEvents.add(event);
        }
        return Reply.json(200, new JsonObject());
    }

    /**
     * Keeps the report (its JSON body) with the environment, section and level of its query.
     */
    static Reply report(Request request) {
        JsonObject report = new JsonObject();
        report.addProperty("platform", request.param("platform"));
        report.addProperty("env", request.query("env"));
        report.addProperty("event", request.query("event"));
        report.addProperty("level", request.query("level"));
        report.add("body", request.json());
        synchronized (TrackingApi.class) {
            reports.add(report);
        }
        return Reply.json(200, new JsonObject());
    }

    /**
     * Keeps the tracking request (method, event path and body); while refusals are set, a
     * request is answered 503 instead and not kept.
     */
    static synchronized Reply track(Request request) {
        if (refusals > 0) {
            refusals--;
            return Reply.error(request, 503, "503", "tracking is refusing requests");
        }
        JsonObject received = new JsonObject();
        received.addProperty("method", request.method);
        received.addProperty("event", request.param("event"));
        received.addProperty("body", request.body());
        trackingRequests.add(received);
        return Reply.json(200, new JsonObject());
    }

    // region Controls for tests only

    public static synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    public static synchronized List<JsonObject> userEvents() {
        return new ArrayList<>(userEvents);
    }

    public static synchronized List<JsonObject> trackingRequests() {
        return new ArrayList<>(trackingRequests);
    }

    /**
     * The next count tracking requests are refused (503).
     */
    public static synchronized void refuseTracking(int count) {
        refusals = count;
    }

    // endregion
}
