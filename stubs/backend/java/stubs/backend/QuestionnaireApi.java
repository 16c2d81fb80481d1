/*
 * Stand-in for the app's REST backend: the questionnaire after a purchase. The onboarding titles of
 * a region (beside the config file, onboarding/<region>.json, the shape of the app's
 * model.onboarding.OnboardingTitlesResponse) are the catalog's titles that data/onboarding.json
 * lists for that region, each with its poster; the titles a user liked (PUT user/like/{userId},
 * sent by account.service2.UserAccountService.submitQuestionnaire) are kept per account.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class QuestionnaireApi {

    /** globalUserId -> the title ids the account liked, of the backend's latest start. */
    private static volatile Map<String, List<String>> likes = new ConcurrentHashMap<>();

    private QuestionnaireApi() {
    }

    /** The title ids the account liked (tests read what the app sent). */
    public static List<String> likes(Store.User user) {
        return likes.get(user.id);
    }

    static void register(Router router, Store store) {
        Map<String, List<String>> liked = new ConcurrentHashMap<>();
        likes = liked;
        router.get("/prd-peg-data/default/android/{version}/onboarding/{file}", request -> titles(request, store));
        router.put("/api/user/like/{userId}", request -> {
            Store.User user = request.user(request.param("userId"));
            List<String> ids = new ArrayList<>();
            for (JsonElement id : JsonParser.parseString(request.body()).getAsJsonArray()) {
                ids.add(id.getAsString());
            }
            liked.put(user.id, ids);
            return Reply.json(new JsonObject());
        });
    }

    /** The region's onboarding titles; 404 for a region that data/onboarding.json doesn't name. */
    static Reply titles(Request request, Store store) {
        String region = request.param("file").replaceFirst("\\.json$", "");
        JsonObject regions = store.readJson("onboarding.json").getAsJsonObject();
        if (!regions.has(region)) {
            return Reply.error(request, 404, "404", "No onboarding titles for " + region);
        }
        JsonArray titles = new JsonArray();
        for (JsonElement id : regions.getAsJsonArray(region)) {
            JsonObject title = new JsonObject();
            title.addProperty("titleId", id.getAsString());
            title.addProperty("img", StubBackend.baseUrl() + "/cdn/images/" + id.getAsString() + "-PST.png");
            titles.add(title);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("region", region);
        reply.add("titles", titles);
        return Reply.json(reply);
    }
}
