/*
 * Stand-in for the app's REST backend: sign-up with its e-mail code, phone verification codes and
 * the password reset (shapes of the app's model.peg.Register, twist.TwistRegister,
 * RequestVerification and ResetPassword). No e-mail or SMS is sent: the codes it issues are kept,
 * and a test reads them with StubBackend.issuedCode, as a user would read the message.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

final class SignupApi {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** E-mail address or phone number -> the latest code sent to it. */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** SMS transaction id -> the phone number its code went to. */
    static final Map<String, String> transactions = new ConcurrentHashMap<>();

    private SignupApi() {
    }

    static void register(Router router, Store store) {
        codes.clear();
        transactions.clear();
        router.post("/api/users/profiles", request -> signUp(request, store));
        router.post("/api/eg/twist/resend-otp", request -> resendCode(request, store));
        router.post("/api/eg/twist/complete-signup", request -> confirmEmail(request, store));
        router.post("/api/mobile/verify/{destination}/{type}", SignupApi::verifyMobile);
        router.post("/api/userAccounts", request -> signUpWithPhone(request, store));
        router.post("/api/users/password/forgot", request -> forgotPassword(request, store));
        router.post("/api/users/password/new/confirm-validation", request -> confirmPasswordReset(request, store));
    }

    static String newCode(String destination) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(destination.toLowerCase(), code);
        return code;
    }

    /**
     * {username, password, signupType, language} -> Register {userId, email, username,
     * sessionData}: the new account, signed in, with a code sent to its e-mail. A taken e-mail is
     * refused with 403043 (the app's SignupErrorCodes.SignupEmailInUse); a missing or malformed
     * one, or a missing or short password, with 400 and the generic sign-up code.
     */
    static Reply signUp(Request request, Store store) {
        String email = member(request, "username").trim();
        String password = member(request, "password");
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiException(400, ApiException.SIGNUP_REFUSED, "Not an e-mail address: " + email);
        }
        if (password.length() < 6) {
            throw new ApiException(400, ApiException.SIGNUP_REFUSED, "The password is too short");
        }
        if (store.findUser(email) != null) {
            throw new ApiException(403, "403043", "The e-mail address is already in use");
        }
        String language = request.json().has("language") ? request.json().get("language").getAsString() : "";
        Store.User user = store.addUser(email, password, language, null);
        newCode(email);
        return Reply.json(registered(store, user));
    }

    /** A string member of the body; empty when it is missing or null. */
    private static String member(Request request, String name) {
        JsonElement value = request.json().get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject registered(Store store, Store.User user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", store.issueToken(user));
        session.addProperty("issuedAt", Instant.now().toString());
        JsonObject register = new JsonObject();
        register.addProperty("userId", user.id);
        register.addProperty("email", user.email());
        register.addProperty("username", user.email());
        register.add("sessionData", session);
        return register;
    }

    /**
     * {email} -> TwistRegister {success}: a new code for an account's e-mail.
     */
    static Reply resendCode(Request request, Store store) {
        String email = request.required("email");
        if (store.findUser(email) == null) {
            throw new ApiException(404, "404", "No account for " + email);
        }
        newCode(email);
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        return Reply.json(result);
    }

    /**
     * {email, confirmationCode} -> Register: the e-mail is verified when the code is the latest
     * one sent to it; another code is refused with 400 and 100014 (an incorrect code).
     */
    static Reply confirmEmail(Request request, Store store) {
        String email = request.required("email");
        Store.User user = store.findUser(email);
        String code = codes.get(email.toLowerCase());
        if (user == null || code == null || !code.equals(request.required("confirmationCode"))) {
            throw new ApiException(400, "100014", "The code is not correct");
        }
        codes.remove(email.toLowerCase());
        user.setVerified();
        return Reply.json(registered(store, user));
    }

    /**
     * RequestVerification {type, ...} to mobile/verify/{phone}/{type} -> the same with its
     * smsTransactionId: a code is sent to the phone; another destination is refused with the
     * generic sign-up code.
     */
    static Reply verifyMobile(Request request) {
        String phone = request.param("destination");
        if (!phone.matches("\\+?\\d{8,15}")) {
            throw new ApiException(400, ApiException.SIGNUP_REFUSED, "Not a phone number: " + phone);
        }
        newCode(phone);
        JsonObject verification = request.json();
        verification.addProperty("destination", phone);
        String transaction = UUID.randomUUID().toString();
        transactions.put(transaction, phone);
        verification.addProperty("smsTransactionId", transaction);
        return Reply.json(verification);
    }

    /**
     * {userIdentifier, password, settings, ...} with the header smsTransactionId and the query otp
     * -> User: a new account whose user name and mobile are the phone that the transaction's code
     * went to, with the settings' language and sign-up country,
     * when otp is that code (else 400 and 100014); a phone that has an account is refused with
     * 400003 (the app's SignupErrorCodes.SignupMsisdnInUse), a short password with the generic
     * sign-up code.
     */
    static Reply signUpWithPhone(Request request, Store store) {
        String transaction = request.header("smsTransactionId");
        String phone = transaction == null ? null : transactions.get(transaction);
        String code = phone == null ? null : codes.get(phone.toLowerCase());
        if (code == null || !code.equals(request.query("otp"))) {
            throw new ApiException(400, "100014", "The code is not correct");
        }
        if (store.findUser(phone) != null) {
            throw new ApiException(400, "400003", "The phone number is already in use");
        }
        String password = request.required("password");
        if (password.length() < 6) {
            throw new ApiException(400, ApiException.SIGNUP_REFUSED, "The password is too short");
        }
        codes.remove(phone.toLowerCase());
        transactions.remove(transaction);
        JsonObject settings = request.json().has("settings") ? request.json().getAsJsonObject("settings") : new JsonObject();
        Store.User user = store.addUser(phone, password, settings.has("language") ? settings.get("language").getAsString() : "",
                settings.has("countrySignUp") ? settings.get("countrySignUp").getAsString() : null);
        user.setMobile(phone);
        return Reply.json(user.toJson());
    }

    /**
     * {username, language, reattempting} -> ResetPassword: a reset link goes to the account's
     * e-mail (channel "email"); an unknown account is refused with 404 and 403042 (the app's
     * LoginErrorCodes.LoginInvalidCredentials: no account has that login id).
     */
    static Reply forgotPassword(Request request, Store store) {
        String username = request.required("username");
        Store.User user = store.findUser(username);
        if (user == null) {
            throw new ApiException(404, "403042", "No account for " + username);
        }
        newCode(user.email());
        JsonObject reset = new JsonObject();
        reset.addProperty("channel", "email");
        reset.addProperty("destination", user.email());
        reset.addProperty("deliveryId", UUID.randomUUID().toString());
        reset.addProperty("confirmationRequired", true);
        reset.addProperty("reattempting", request.json().has("reattempting") && request.json().get("reattempting").getAsBoolean());
        return Reply.json(reset);
    }
    /**
     * {username, confirmationType, confirmationCode, newPassword, invalidatePreviousTokens} ->
     * ResetPassword: the account's password becomes the new one when the code is the latest one
     * that its reset sent (else 400 and 100014, an incorrect code; a short password 400 and the
     * account service's generic code); when
     * invalidatePreviousTokens is true its tokens end and the answer carries a new one.
     */
    static Reply confirmPasswordReset(Request request, Store store) {
        Store.User user = store.findUser(request.required("username"));
        String code = user == null ? null : codes.get(user.email().toLowerCase());
        if (code == null || !code.equals(request.required("confirmationCode"))) {
            throw new ApiException(400, "100014", "The code is not correct");
        }
        String password = request.required("newPassword");
        if (password.length() < 6) {
            throw new ApiException(400, ApiException.ACCOUNT_REFUSED, "The password is too short");
        }
        codes.remove(user.email().toLowerCase());
        user.password = password;
        JsonObject reset = new JsonObject();
        if (request.json().has("invalidatePreviousTokens") && request.json().get("invalidatePreviousTokens").getAsBoolean()) {
            store.expireTokens(user);
            reset.addProperty("token", store.issueToken(user));
        }
        reset.addProperty("channel", "email");
        reset.addProperty("destination", user.email());
        reset.addProperty("confirmationRequired", false);
        return Reply.json(reset);
    }
}
