/*
 * Stand-in for the payment gateway that the app's payment SDK (com.lannotix.fortpaymentsdk) calls,
 * under /fort/ on the stub backend: card payments (checks, pay, 3-D Secure answer, logs) and STC
 * Pay (the wallet's OTP, saved wallets, purchase). The real gateway is an outside payment service
 * and is not rebuilt. This one checks each request as the SDK sends it and refuses every payment by
 * itself; only a test's own call (letThrough) lets one payment go through.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FortGatewayApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The OTP last sent to each phone number. */
    private static final Map<String, String> otps = new ConcurrentHashMap<>();
    /** Saved STC Pay wallets: token_name to phone number. */
    private static final Map<String, String> wallets = new ConcurrentHashMap<>();
    /** Card payments that went through, by fort_id. */
    private static final Map<String, JsonObject> payments = new ConcurrentHashMap<>();
    /** Merchant references whose payment a test lets through (once each). */
    private static final Set<String> allowed = ConcurrentHashMap.newKeySet();

    private FortGatewayApi() {
    }

    static void register(Router router, Store store) {
        otps.clear();
        wallets.clear();
        payments.clear();
        allowed.clear();
        router.post("/fort/sdk/card", FortGatewayApi::validateCardNumber);
        router.post("/fort/sdk/validate", request -> {
            JsonObject body = request.json();
            String problem = cardProblem(body);
            return answer(body, problem == null, problem == null ? "Valid" : problem);
        });
        router.post("/fort/sdk/pay", FortGatewayApi::pay);
        router.get("/fort/sdk/3ds/{sdkToken}", FortGatewayApi::complete3ds);
        router.post("/fort/sdk/log", request -> answer(request.json(), true, "Logged"));
        router.post("/fort/sdk/stc/otp", FortGatewayApi::generateOtp);
        router.post("/fort/sdk/stc/accounts", FortGatewayApi::customerAccount);
        router.post("/fort/sdk/stc/purchase", FortGatewayApi::stcPurchase);
    }

    // region Controls for tests only

    /**
     * Lets the next payment with this merchant reference go through; every other one is declined.
     */
    public static void letThrough(String merchantReference) {
        allowed.add(merchantReference);
    }

    /**
     * The OTP last sent to the phone number (what the payer reads in the SMS), or null.
     */
    public static String issuedOtp(String phoneNumber) {
        return otps.get(phoneNumber);
    }

    // endregion

    private static Reply validateCardNumber(Request request) {
        String valid = String.valueOf(luhn(string(request.json(), "card_number")));
        return Reply.bytes(200, "text/plain; charset=utf-8", valid.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply pay(Request request) {
        JsonObject body = request.json();
        String problem = cardProblem(body);
        if (problem != null) {
            return answer(body, false, problem);
        }
        if (!allowed.remove(string(body, "merchant_reference"))) {
            return answer(body, false, "Transaction declined");
        }
        String fortId = UUID.randomUUID().toString();
        body.addProperty("fort_id", fortId);
        Reply reply = answer(body, true, "Success");
        payments.put(fortId, body);
        return reply;
    }

    /**
     * The answer of the card payment (response_token is its fort_id) made with this SDK token.
     */
    private static Reply complete3ds(Request request) {
        JsonObject payment = payments.get(String.valueOf(request.query("response_token")));
        if (payment == null || !request.param("sdkToken").equals(string(payment, "sdk_token"))) {
            return answer(new JsonObject(), false, "Unknown transaction");
        }
        return answer(payment, true, "Success");
    }

    private static Reply generateOtp(Request request) {
        JsonObject body = request.json();
        String problem = missing(body, "phone_number", "merchant_reference", "amount", "currency");
        String command = string(body, "service_command");
        if (problem == null && !(command.isEmpty() || "GENERATE_OTP".equals(command))) {
            problem = "Invalid command";
        }
        if (problem != null) {
            return answer(body, false, problem);
        }
        otps.put(string(body, "phone_number"), String.format("%04d", RANDOM.nextInt(10000)));
        return answer(body, true, "OTP sent");
    }

    private static Reply customerAccount(Request request) {
        JsonObject body = request.json();
        String problem = missing(body, "service_command", "digital_wallet", "token_name");
        String phone = problem == null ? wallets.get(string(body, "token_name")) : null;
        if (problem == null && phone == null) {
            problem = "Unknown token_name";
        }
        if (problem != null) {
            return answer(body, false, problem);
        }
        body.addProperty("phone_number", phone);
        return answer(body, true, "Success");
    }

    private static Reply stcPurchase(Request request) {
        JsonObject body = request.json();
        String problem = missing(body, "command", "digital_wallet", "phone_number", "otp", "merchant_reference", "amount", "currency");
        String phone = string(body, "phone_number");
        if (problem == null && !("PURCHASE".equals(string(body, "command")) && "STCPAY".equals(string(body, "digital_wallet")))) {
            problem = "Invalid command";
        }
        if (problem == null && !string(body, "otp").equals(otps.get(phone))) {
            problem = "Invalid OTP";
        }
        if (problem != null) {
            return answer(body, false, problem);
        }
        otps.remove(phone);
        if (!allowed.remove(string(body, "merchant_reference"))) {
            return answer(body, false, "Transaction declined");
        }
        String tokenName = UUID.randomUUID().toString();
        wallets.put(tokenName, phone);
        body.addProperty("fort_id", UUID.randomUUID().toString());
        body.addProperty("token_name", tokenName);
        return answer(body, true, "Success");
    }

    /**
     * Why the card data can't be charged, or null: a missing field, a card number that fails the
     * Luhn check, a past expiry date (YYMM) or a security code that is not 3 or 4 digits.
     */
    private static String cardProblem(JsonObject body) {
        String problem = missing(body, "card_number", "expiry_date", "card_security_code", "merchant_reference", "amount", "currency");
        if (problem != null) {
            return problem;
        }
        if (!luhn(string(body, "card_number"))) {
            return "Invalid card number";
        }
        String expiry = string(body, "expiry_date");
        if (!expiry.matches("\\d{4}") || YearMonth.of(2000 + Integer.parseInt(expiry.substring(0, 2)),
                Math.max(1, Math.min(12, Integer.parseInt(expiry.substring(2))))).isBefore(YearMonth.now())) {
            return "Invalid expiry date";
        }
        return string(body, "card_security_code").matches("\\d{3,4}") ? null : "Invalid card security code";
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return sum % 10 == 0;
    }

    private static String missing(JsonObject body, String... fields) {
        for (String field : fields) {
            if (string(body, field).isEmpty()) {
                return "Missing parameter: " + field;
            }
        }
        return null;
    }

    private static String string(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The request's fields back (without the card's data and the OTP), with "status" and
     * "response_message".
     */
    private static Reply answer(JsonObject body, boolean success, String message) {
        JsonObject answer = body.deepCopy();
        answer.remove("card_number");
        answer.remove("card_security_code");
        answer.remove("otp");
        answer.addProperty("status", success ? "success" : "failure");
        answer.addProperty("response_message", message);
        return Reply.json(answer);
    }
}
