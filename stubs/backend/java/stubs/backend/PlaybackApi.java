/*
 * Stand-in for the app's DRM token service (the backend's externalAuthorization/drmToken/vualto,
 * which entitlement.UserManager calls before a protected stream plays): it gives the licence's
 * token for a media to a user whose subscription lets them play, and refuses the others.
 * It also serves each title's stream: the media that a title's answer carries (media()) names
 * /api/playback/{mediaId}/manifest.mpd, a DASH manifest (data stream.mpd), with its video's
 * initialization (stream-init.mp4) and media segments that hold no samples. And it stands in for
 * the Widevine licence server (POST /proxy, where the app's licence URL points on this machine):
 * no licence can be issued here, so it refuses every request (403) and keeps it for tests.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PlaybackApi {

    private PlaybackApi() {
    }

    static synchronized void register(Router router, Store store) {
        licenceRequests.clear();
        router.post("/api/externalAuthorization/drmToken/vualto", PlaybackApi::drmToken);
        router.get("/api/playback/{mediaId}/{file}", request -> stream(store, request.param("file")));
        router.post("/proxy", PlaybackApi::licence);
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

    /** The manifest, the video's initialization, a media segment (.m4s, no samples). */
    private static Reply stream(Store store, String file) throws IOException {
        switch (file) {
            case "manifest.mpd":
                return Reply.bytes(200, "application/dash+xml", Files.readAllBytes(store.file("stream.mpd")));
            case "init.mp4":
                return Reply.bytes(200, "video/mp4", Files.readAllBytes(store.file("stream-init.mp4")));
            default:
                return file.endsWith(".m4s") ? Reply.bytes(200, "video/mp4", new byte[0]) : Reply.empty(404);
        }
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
        media.add("content", contents);
        JsonArray list = new JsonArray();
        list.add(media);
        return list;
    }

    /**
     * {mediaId} -> VualtoToken {token}: a new token for the signed-in user of globalUserId while
     * paid; 403 for an unpaid user.
     */
    private static Reply drmToken(Request request) {
        Store.User user = request.user(request.query("globalUserId"));
        String mediaId = request.required("mediaId");
        if (!user.isPaid()) {
            throw new ApiException(403, "403", "No active subscription for media " + mediaId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", UUID.randomUUID().toString());
        return Reply.json(answer);
    }
}
