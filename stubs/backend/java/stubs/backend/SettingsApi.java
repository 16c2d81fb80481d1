/*
 * Stand-in for the app's REST backend: the account's settings (shapes of the app's model.peg.User,
 * Device and the maps of model.mapper.UserMapper): e-mail, password, names and parental control
 * changes, and the account's devices (data/devices.json).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsApi {

    /** Account members that PUT userAccounts/{id} changes (UserMapper.updateProfile). */
    private static final String[] PROFILE = {"firstName", "lastName", "gender", "birthDay", "birthMonth", "birthYear"};

    /** globalUserId -> the account's devices, of the backend's latest start. */
    private static volatile Map<String, JsonArray> devices = new ConcurrentHashMap<>();

    private SettingsApi() {
    }

    /**
     * The account's devices as the backend holds them (tests read what the app removed).
     */
    public static JsonArray devices(Store.User user) {
        return devices.getOrDefault(user.id, new JsonArray());
    }

    static void register(Router router, Store store) {
        Map<String, JsonArray> devices = new ConcurrentHashMap<>();
        SettingsApi.devices = devices;
        store.readJson("devices.json").getAsJsonObject().entrySet()
                .forEach(entry -> devices.put(entry.getKey(), entry.getValue().getAsJsonArray()));
        router.put("/api/userAccounts/{globalUserId}", request -> update(request, store));
        router.put("/api/userAccounts/{globalUserId}/password/new", request -> changePassword(request, store));
        router.post("/api/users/password/check", SettingsApi::checkPassword);
        router.get("/api/users/{globalUserId}/devices", request -> devices(request, devices));
        router.delete("/api/users/{globalUserId}/devices/{deviceId}", request -> removeDevice(request, devices));
    }

    /**
     * The account's changes: a new e-mail ({emailAddress, removeLoginEmail}, refused with 409 and
     * 403043, the app's SignupErrorCodes.SignupEmailInUse, when another account has it), names,
     * or the parental control ({settings: {parentalControl}} with the password in the header
     * userPassword, or {parental_control} once the app checked it).
     */
    static Reply update(Request request, Store store) {
        Store.User user = request.user(request.param("globalUserId"));
        JsonObject body = request.json();
        if (body.has("emailAddress")) {
            String email = body.get("emailAddress").getAsString();
            Store.User owner = store.findUser(email);
            if (owner != null && owner != user) {
                throw new ApiException(409, "403043", "The e-mail address is taken");
            }
            user.update("emailAddress", new JsonPrimitive(email), false);
            user.update("userName", new JsonPrimitive(email), false);
        }
        for (String member : PROFILE) {
            if (body.has(member)) {
                user.update(member, body.get(member), false);
            }
        }
        JsonElement parental = body.has("parental_control") ? body.get("parental_control")
                : body.has("settings") ? body.getAsJsonObject("settings").get("parentalControl") : null;
        if (parental != null && !parental.isJsonNull()) {
            if (body.has("settings") && !user.password.equals(request.header("userPassword"))) {
                throw new ApiException(403, "403042", "Invalid password");
            }
            user.update("parentalControl", parental, true);
        }
        return Reply.json(user.toJson());
    }

    /**
     * {currentPassword, newPassword, invalidatePreviousTokens}: a wrong current password is
     * refused with 403 (invalid credentials), a short new password with 400 and the account
     * service's generic code; "true" ends the account's other sessions.
     */
    static Reply changePassword(Request request, Store store) {
        Store.User user = request.user(request.param("globalUserId"));
        if (!user.password.equals(request.required("currentPassword"))) {
            throw new ApiException(403, "403042", "Invalid password");
        }
        String password = request.required("newPassword");
        if (password.length() < 6) {
            throw new ApiException(400, ApiException.ACCOUNT_REFUSED, "The password is too short");
        }
        user.password = password;
        if ("true".equals(request.json().has("invalidatePreviousTokens") ? request.required("invalidatePreviousTokens") : null)) {
            store.expireOtherTokens(user, request.token());
        }
        return Reply.json(user.toJson());
    }

    /**
     * {password, userId}: 200 when it is the token's account's password, 403 otherwise.
     */
    static Reply checkPassword(Request request) {
        Store.User user = request.user();
        if (!user.password.equals(request.json().has("password") ? request.required("password") : null)) {
            throw new ApiException(403, "403042", "Invalid password");
        }
        return Reply.json(true);
    }

    /**
     * The account's devices, as the app reads them: a User holding only its devices.
     */
    static Reply devices(Request request, Map<String, JsonArray> devices) {
        Store.User user = request.user(request.param("globalUserId"));
        JsonObject result = new JsonObject();
        result.addProperty("globalUserId", user.id);
        result.add("devices", devices.getOrDefault(user.id, new JsonArray()));
        return Reply.json(result);
    }

    /**
     * Removes the device from the account and answers it; 404 when the account has none by that id
     * (code 403, the settings service's refusal that the app names).
     */
    static Reply removeDevice(Request request, Map<String, JsonArray> devices) {
        Store.User user = request.user(request.param("globalUserId"));
        JsonArray list = devices.getOrDefault(user.id, new JsonArray());
        synchronized (list) {
            for (JsonElement device : list) {
                if (request.param("deviceId").equals(device.getAsJsonObject().get("id").getAsString())) {
                    list.remove(device);
                    return Reply.json(device);
                }
            }
        }
        throw new ApiException(404, "403", "No device " + request.param("deviceId"));
    }
}
