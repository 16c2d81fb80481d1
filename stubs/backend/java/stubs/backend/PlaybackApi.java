/*
 * Stand-in for the app's DRM token service (the backend's externalAuthorization/drmToken/vualto,
 * which entitlement.UserManager calls before a protected stream plays): it gives the licence's
 * token for a media to a user whose subscription lets them play, and refuses the others.
 * It also serves each title's stream: the media that a title's answer carries (media()) names
 * /api/playback/{mediaId}/manifest.mpd, a DASH manifest (data stream.mpd) without segments.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.UUID;

final class PlaybackApi {

    private PlaybackApi() {
    }

    static void register(Router router, Store store) {
        router.post("/api/externalAuthorization/drmToken/vualto", PlaybackApi::drmToken);
        router.get("/api/playback/{mediaId}/manifest.mpd",
                request -> Reply.bytes(200, "application/dash+xml", Files.readAllBytes(store.file("stream.mpd"))));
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
