/*
 * Stand-in for the app's DRM token service (the backend's externalAuthorization/drmToken/vualto,
 * which entitlement.UserManager calls before a protected stream plays): it gives the licence's
 * token for a media to a user whose subscription lets them play, and refuses the others.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.UUID;

final class PlaybackApi {

    private PlaybackApi() {
    }

    static void register(Router router, Store store) {
        router.post("/api/externalAuthorization/drmToken/vualto", PlaybackApi::drmToken);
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
