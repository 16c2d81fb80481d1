/*
 * Stand-in for the app's downloads API (the config's downloadsApiBaseUrl, /downloads/; the app's
 * api.DownloadApi): whether a title's media may be downloaded (a movie or an episode), the
 * device's timestamp log, an asset's check before its download (a user whose subscription lets
 * them play, with fewer than MAX_DOWNLOADS downloads on the device) and the notices of a
 * download's start and end, which count the device's downloads. The download's manifest and
 * segments are the title's stream (PlaybackApi); its offline licence is refused, as for playback.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class DownloadsApi {

    static final int MAX_DOWNLOADS = 25;
    /** The assets each device (user id / device id) holds: started and not yet finished. */
    private static final Map<String, Set<String>> downloads = new HashMap<>();

    private DownloadsApi() {
    }

    static synchronized void register(Router router, Store store) {
        downloads.clear();
        JsonObject catalog = store.readJson("catalog.json").getAsJsonObject();
        router.get("/downloads/availability/{mediaId}", request -> availability(catalog, request));
        router.post("/downloads/users/{userId}/devices/{deviceId}/timestamp", request -> {
            request.user(request.param("userId"));
            return Reply.json(new JsonObject());
        });
        router.get("/downloads/users/{userId}/assets/{assetId}/validate", DownloadsApi::validate);
        router.post("/downloads/users/{userId}/devices/{deviceId}/downloads/{assetId}/{event}", DownloadsApi::notice);
    }

    /**
     * DownloadAvailabilityResponse: a media of the catalog that has a stream of its own may be
     * downloaded (a movie, an episode of a series' season); a series, which has none, not.
     */
    private static Reply availability(JsonObject catalog, Request request) {
        request.user();
        String mediaId = request.param("mediaId");
        boolean downloadable = false;
        for (com.google.gson.JsonElement title : catalog.getAsJsonArray("titles")) {
            JsonObject item = title.getAsJsonObject();
            downloadable |= item.get("id").getAsString().equals(mediaId)
                    && "movie".equals(item.get("programType").getAsString());
            for (com.google.gson.JsonElement season : item.has("seasons") ? item.getAsJsonArray("seasons") : new com.google.gson.JsonArray()) {
                for (com.google.gson.JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    downloadable |= episode.getAsJsonObject().get("id").getAsString().equals(mediaId);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isDownloadable", downloadable);
        return Reply.json(answer);
    }

    /** ValidateAssetResponse: valid for a paid user below the device's download limit. */
    private static synchronized Reply validate(Request request) {
        Store.User user = request.user(request.param("userId"));
        Set<String> held = downloads.getOrDefault(user.id + "/" + request.query("deviceId"), new HashSet<>());
        JsonObject answer = new JsonObject();
        answer.addProperty("valid", user.isPaid() && held.size() < MAX_DOWNLOADS);
        if (!user.isPaid()) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", 403);
            error.addProperty("errorMessage", "The subscription does not allow downloads");
            answer.add("error", error);
        }
        return Reply.json(answer);
    }

    /** NotifyDownloadResponse: started adds the asset to the device's downloads, finished drops it. */
    private static synchronized Reply notice(Request request) {
        Store.User user = request.user(request.param("userId"));
        Set<String> held = downloads.computeIfAbsent(user.id + "/" + request.param("deviceId"), key -> new HashSet<>());
        if ("started".equals(request.param("event"))) {
            held.add(request.param("assetId"));
        } else {
            held.remove(request.param("assetId"));
        }
        return Reply.json(new JsonObject());
    }
}
