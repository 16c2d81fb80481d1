/*
 * Stand-in for the PIN login service (the config's pinLoginBaseUrl) and for the exchange of its
 * tokens at the app's REST backend (token/social, provider "pin"): a user signs in with the PIN
 * that the backend holds for them (users.json "pin"). Shapes of the app's model.peg.PinLogin and
 * model.peg.Login.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class PinLoginApi {

    /** The PIN login tokens not yet exchanged, with their user. */
    private static final Map<String, Store.User> tokens = new ConcurrentHashMap<>();

    private PinLoginApi() {
    }

    static void register(Router router, Store store) {
        router.post("/pin/login", request -> pinLogin(request, store));
        router.post("/api/token/social", request -> social(request, store));
    }

    /**
     * {username, pin} -> PinLogin {uid, token, pin}; an unknown user, a user without a PIN or
     * another PIN is refused with 401.
     */
    static Reply pinLogin(Request request, Store store) {
        Store.User user = store.findUser(request.required("username"));
        String pin = request.required("pin");
        if (user == null || user.pin == null || !user.pin.equals(pin)) {
            throw new ApiException(401, "401", "Wrong user name or PIN");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", user.id);
        answer.addProperty("token", token);
        answer.addProperty("pin", pin);
        return Reply.json(answer);
    }

    /**
     * {provider, userToken} -> Login {userId, token, issuedAt}, for a PIN login token (provider
     * "pin"), taken once; the other providers' sign-in services are not rebuilt and are refused
     * like an unknown token (403, invalid credentials).
     */
    static Reply social(Request request, Store store) {
        Store.User user = "pin".equals(request.required("provider"))
                ? tokens.remove(request.required("userToken")) : null;
        if (user == null) {
            throw new ApiException(403, "403042", "Invalid social token");
        }
        JsonObject login = new JsonObject();
        login.addProperty("userId", user.id);
        login.addProperty("token", store.issueToken(user));
        login.addProperty("issuedAt", Instant.now().toString());
        return Reply.json(login);
    }
}
