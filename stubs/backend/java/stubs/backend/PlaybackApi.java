/*
 * Stand-in for the app's DRM token service (the backend's externalAuthorization/drmToken/vualto,
 * which entitlement.UserManager calls before a protected stream plays): it gives the licence's
 * token for a media to a user whose subscription lets them play, and refuses the others.
 * It also serves each title's stream: the media that a title's answer carries (media()) names
 * /api/playback/{mediaId}/manifest.mpd, a DASH manifest (data stream.mpd), with its video's
 * initialization (stream-init.mp4) and media segments that hold no samples; a live channel's
 * stream (/live/{channel}.mpd, which the live guide's events name) is the same. And it stands in for
 * the Widevine licence server (POST /proxy, where the app's licence URL points on this machine):
 * no licence can be issued here, so it refuses every request (403) and keeps it for tests.
 * The concurrency check (GET /media/concurrency/check/{userId}) counts the user's streams that
 * other sessions (devices) play, by the package of their latest heartbeat in the last two minutes.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class PlaybackApi {

    private PlaybackApi() {
    }

    static synchronized void register(Router router, Store store) {
        licenceRequests.clear();
        router.post("/api/externalAuthorization/drmToken/vualto", PlaybackApi::drmToken);
        router.get("/api/playback/{mediaId}/{file}", request -> stream(store, request.param("file")));
        router.get("/live/{file}", request -> stream(store, request.param("file")));
        router.post("/proxy", PlaybackApi::licence);
        router.get("/media/concurrency/check/{userId}", PlaybackApi::concurrency);
        router.get("/api/configuration/incognito/payment-methods", request -> planInfo(store, request.query("planId")));
        streams.clear();
    }

    /**
     * PaymentMethodResponse of a plan (subscription.json): the payment method that sells it, with
     * that plan only (its concurrency: how many streams it lets play at once).
     */
    private static Reply planInfo(Store store, String planId) {
        JsonArray methods = new JsonArray();
        for (JsonElement element : store.readJson("subscription.json").getAsJsonObject().getAsJsonArray("paymentMethods")) {
            for (JsonElement plan : element.getAsJsonObject().getAsJsonArray("paymentPlans")) {
                if (plan.getAsJsonObject().get("id").getAsString().equals(planId)) {
                    JsonObject method = element.getAsJsonObject().deepCopy();
                    JsonArray plans = new JsonArray();
                    plans.add(plan);
                    method.add("paymentPlans", plans);
                    methods.add(method);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("paymentMethods", methods);
        return Reply.json(answer);
    }

    /** userId -> sessID -> {package, time of its latest heartbeat}. */
    private static final Map<String, Map<String, JsonObject>> streams = new HashMap<>();

    /** A heartbeat (MediaList.Item.Heartbeat) of the user's: its session plays under its package. */
    static synchronized void beat(String userId, JsonObject heartbeat) {
        JsonObject stream = new JsonObject();
        stream.add("package", heartbeat.get("package"));
        stream.addProperty("at", System.currentTimeMillis());
        String session = heartbeat.has("sessID") && !heartbeat.get("sessID").isJsonNull() ? heartbeat.get("sessID").getAsString() : "";
        streams.computeIfAbsent(userId, id -> new HashMap<>()).put(session, stream);
    }

    /** ConcurrencyCheck {packages: [{subName, playingCount}]} of the sessions but the asking one. */
    private static synchronized Reply concurrency(Request request) {
        Store.User user = request.user(request.param("userId"));
        Map<String, Integer> playing = new TreeMap<>();
        streams.getOrDefault(user.id, new HashMap<>()).forEach((session, stream) -> {
            if (!session.equals(request.header("x-session-id")) && stream.get("at").getAsLong() > System.currentTimeMillis() - 120_000 && stream.get("package").isJsonPrimitive()) {
                playing.merge(stream.get("package").getAsString(), 1, Integer::sum);
            }
        });
        JsonArray packages = new JsonArray();
        playing.forEach((name, count) -> {
            JsonObject pkg = new JsonObject();
            pkg.addProperty("subName", name);
            pkg.addProperty("playingCount", count);
            packages.add(pkg);
        });
        JsonObject answer = new JsonObject();
        answer.add("packages", packages);
        return Reply.json(answer);
    }

    private static final List<JsonObject> licenceRequests = new ArrayList<>();

    /** The licence requests (token, drm_info, kid) that the stand-in refused, oldest first. */
    public static synchronized List<JsonObject> licenceRequests() {
        return new ArrayList<>(licenceRequests);
    }

    private static Reply licence(Request request) {
        synchronized (PlaybackApi.class) {
            licenceRequests.add(request.json());
        }
        throw new ApiException(403, "403", "No licence is issued by this stand-in");
    }

    /** The manifest (a title's or a live channel's), the video's initialization, a media segment (.m4s, no samples). */
    private static Reply stream(Store store, String file) throws IOException {
        if (file.equals("trailer.mpd")) {
            // A trailer is not protected: the stream without its Widevine element.
            String manifest = new String(Files.readAllBytes(store.file("stream.mpd")), StandardCharsets.UTF_8);
            return Reply.bytes(200, "application/dash+xml", manifest.replaceAll("<ContentProtection.*?</ContentProtection>", "")
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (file.endsWith(".mpd")) {
            return Reply.bytes(200, "application/dash+xml", Files.readAllBytes(store.file("stream.mpd")));
        }
        switch (file) {
            case "init.mp4":
                return Reply.bytes(200, "video/mp4", Files.readAllBytes(store.file("stream-init.mp4")));
            default:
                return file.endsWith(".m4s") ? Reply.bytes(200, "video/mp4", new byte[0]) : Reply.empty(404);
        }
    }

    /**
     * A movie's trailer: the media's clear DASH stream (a dash_t asset type), with its release.
     */
    static void addTrailer(JsonArray media, String titleId) {
        JsonObject trailer = new JsonObject();
        trailer.addProperty("format", "MPEG-DASH");
        JsonArray types = new JsonArray();
        types.add("dash_t01_movie_spa");
        trailer.add("assetTypes", types);
        String url = StubBackend.baseUrl() + "/api/playback/" + titleId + "/trailer.mpd";
        trailer.addProperty("streamingUrl", url);
        JsonObject release = new JsonObject();
        release.addProperty("url", url);
        JsonArray releases = new JsonArray();
        releases.add(release);
        trailer.add("releases", releases);
        media.get(0).getAsJsonObject().getAsJsonArray("content").add(trailer);
    }

    /**
     * A title's media (the app's Media): its DASH Widevine stream of 60 seconds on this backend.
     */
    static JsonArray media(String titleId) {
        JsonObject content = new JsonObject();
        content.addProperty("format", "MPEG-DASH");
        JsonArray types = new JsonArray();
        types.add("dash_widevine_spa");
        content.add("assetTypes", types);
        content.addProperty("streamingUrl", StubBackend.baseUrl() + "/api/playback/" + titleId + "/manifest.mpd");
        content.addProperty("duration", 60);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject media = new JsonObject();
        media.addProperty("mediaId", titleId);
        media.addProperty("mediaGuid", titleId);
        media.add("content", contents);
        JsonArray list = new JsonArray();
        list.add(media);
        return list;
    }

    /**
     * {mediaId} -> VualtoToken {token}: a new token for the signed-in user of globalUserId while
     * paid (a live event's media names none); 403 for an unpaid user, with 571109 (the app's
     * PlaybackErrorCodes.PlaybackProspectUser: an account without a subscription).
     */
    private static Reply drmToken(Request request) {
        Store.User user = request.user(request.query("globalUserId"));
        // A live event's media has no id (its title comes whole from the guide).
        String mediaId = request.json().has("mediaId") ? request.json().get("mediaId").getAsString() : "live";
        if (!user.isPaid()) {
            throw new ApiException(403, "571109", "No active subscription for media " + mediaId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", UUID.randomUUID().toString());
        return Reply.json(answer);
    }
}
