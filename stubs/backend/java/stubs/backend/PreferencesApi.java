/*
 * Stand-in for the app's REST backend: the account's playback preferences (the shape of the app's
 * model.peg.UserPreference, sent by model.mapper.UserMapper.updatePlaybackPreference): the audio
 * and subtitle languages that the player's settings store; and how the account's questionnaire
 * ended (UserMapper.updateQuestionnairePreference).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PreferencesApi {

    /** globalUserId -> the account's playback preference, of the backend's latest start. */
    private static volatile Map<String, JsonObject> playback = new ConcurrentHashMap<>();

    /** globalUserId -> the account's questionnaire status, of the backend's latest start. */
    private static volatile Map<String, JsonObject> questionnaires = new ConcurrentHashMap<>();

    private PreferencesApi() {
    }

    /**
     * The account's playback preference as the backend holds it (tests read what the app stored).
     */
    public static JsonObject playback(Store.User user) {
        return playback.get(user.id);
    }

    /** The account's questionnaire status as the backend holds it. */
    public static JsonObject questionnaires(Store.User user) {
        return questionnaires.get(user.id);
    }

    static void register(Router router, Store store) {
        Map<String, JsonObject> preferences = new ConcurrentHashMap<>();
        Map<String, JsonObject> answers = new ConcurrentHashMap<>();
        playback = preferences;
        questionnaires = answers;
        router.post("/api/users/{userId}/preferences", request -> {
            Store.User user = request.user(request.param("userId"));
            JsonObject body = request.json();
            if (body.has("playback") && body.get("playback").isJsonObject()) {
                preferences.put(user.id, body.getAsJsonObject("playback"));
            }
            if (body.has("questionnaires") && body.get("questionnaires").isJsonObject()) {
                answers.put(user.id, body.getAsJsonObject("questionnaires"));
            }
            JsonObject reply = new JsonObject();
            if (preferences.containsKey(user.id)) {
                reply.add("playback", preferences.get(user.id));
            }
            if (answers.containsKey(user.id)) {
                reply.add("questionnaires", answers.get(user.id));
            }
            return Reply.json(reply);
        });
    }
}
