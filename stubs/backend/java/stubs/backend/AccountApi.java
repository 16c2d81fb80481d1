/*
 * Stand-in for the app's REST backend: sign-in and the account (shapes of the app's model.peg.Login
 * and model.peg.User).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.time.Instant;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Router router, Store store) {
        router.post("/api/token", request -> login(request, store));
        router.post("/api/users/check", request -> checkUser(request, store));
        router.get("/api/userAccounts/{globalUserId}", request -> account(request, store));
    }

    /**
     * {username, password} -> Login {userId, token, issuedAt}; an unknown user or a wrong password
     * is refused with 403 and the code of invalid credentials (the app's
     * LoginErrorCodes.LoginInvalidCredentials, 403042).
     */
    static Reply login(Request request, Store store) {
        Store.User user = store.findUser(request.required("username"));
        if (user == null || !user.password.equals(request.required("password"))) {
            throw new ApiException(403, "403042", "Invalid username or password");
        }
        JsonObject login = new JsonObject();
        login.addProperty("userId", user.id);
        login.addProperty("token", store.issueToken(user));
        login.addProperty("issuedAt", Instant.now().toString());
        return Reply.json(login);
    }

    /**
     * {username}: 200 when an account has that name, 404 when none has (the sign-up service's
     * generic code, under which the app files this check).
     */
    static Reply checkUser(Request request, Store store) {
        String username = request.required("username");
        if (store.findUser(username) == null) {
            throw new ApiException(404, ApiException.SIGNUP_REFUSED, "No account for " + username);
        }
        JsonObject result = new JsonObject();
        result.addProperty("username", username);
        result.addProperty("exists", true);
        return Reply.json(result);
    }

    /**
     * The User of the token's own account; its media access token goes in the header
     * x-peg-media-access-token, where AuthService and UserAccountService read it.
     */
    static Reply account(Request request, Store store) {
        Store.User user = request.user(request.param("globalUserId"));
        return Reply.json(user.toJson()).header("x-peg-media-access-token", store.mediaToken(user));
    }
}
