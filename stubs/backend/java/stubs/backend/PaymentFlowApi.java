/*
 * Stand-in for the app's REST backend: the payments that a user makes from the app by voucher
 * (a BillingAccount posted with a voucher payment method and the code in its subscription's
 * discount) or by card (a credit card payment method, which the card gateway's stand-in refuses). The backend knows no voucher until a test's own call (StubBackend.addVoucher) adds
 * one; a known code that is not yet redeemed makes the account paid by voucher for its months.
 * A mobile operator's payment is confirmed by an SMS code (requestVerification, then
 * validateVerificationCode): no SMS is sent, the code is kept as SignupApi's codes are and a test
 * reads it with StubBackend.issuedCode; a right code makes no one paid.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class PaymentFlowApi {

    /** Error codes of the app's ErrorCode: a voucher that is unknown or already redeemed. */
    static final String VOUCHER_GENERIC = "570499";
    /** The code of a payment that the card gateway (or an operator) refused. */
    static final String TELCO_GENERIC = "57000";

    /** code -> the months it gives; removed once redeemed. */
    static final Map<String, Integer> vouchers = new ConcurrentHashMap<>();

    /** The plan that a voucher gives (subscription.json's billing account's). */
    static JsonObject plan;

    private PaymentFlowApi() {
    }

    static void register(Router router, Store store) {
        vouchers.clear();
        plan = store.readJson("subscription.json").getAsJsonObject().getAsJsonObject("billingAccount");
        router.post("/api/userAccounts/{globalUserId}/billingAccounts", PaymentFlowApi::createBillingAccount);
        router.post("/api/userAccounts/{globalUserId}/requestVerification/{type}", PaymentFlowApi::requestVerification);
        router.put("/api/userAccounts/{globalUserId}/validateVerificationCode/{type}/{code}", PaymentFlowApi::validateCode);
    }

    /**
     * RequestVerification {destination, parameter, type} -> the same with its smsTransactionId: a
     * code is sent to the phone (destination); another destination is refused with the account
     * service's generic code.
     */
    static Reply requestVerification(Request request) {
        request.user(request.param("globalUserId"));
        JsonObject verification = request.json();
        String phone = verification.has("destination") ? verification.get("destination").getAsString() : "";
        if (!phone.matches("\\+?\\d{8,15}")) {
            throw new ApiException(400, ApiException.ACCOUNT_REFUSED, "Not a phone number: " + phone);
        }
        SignupApi.newCode(phone);
        String transaction = UUID.randomUUID().toString();
        SignupApi.transactions.put(transaction, phone);
        verification.addProperty("smsTransactionId", transaction);
        return Reply.json(verification);
    }

    /**
     * The header smsTransactionId and the code in the path -> User, when the code is the one sent
     * for that transaction; else 400 and 100014 (an incorrect code).
     */
    static Reply validateCode(Request request) {
        Store.User user = request.user(request.param("globalUserId"));
        String transaction = request.header("smsTransactionId");
        String phone = transaction == null ? null : SignupApi.transactions.get(transaction);
        String code = phone == null ? null : SignupApi.codes.get(phone.toLowerCase());
        if (code == null || !code.equals(request.param("code"))) {
            throw new ApiException(400, "100014", "The code is not correct");
        }
        SignupApi.codes.remove(phone.toLowerCase());
        SignupApi.transactions.remove(transaction);
        return Reply.json(user.toJson());
    }

    /**
     * BillingAccount {paymentMethods: [{paymentType}], subscriptions: [{discount, type}]}: the
     * account's new payment, answered with the billing account it makes.
     */
    static Reply createBillingAccount(Request request) {
        Store.User user = request.user(request.param("globalUserId"));
        JsonObject body = request.json();
        JsonArray methods = body.getAsJsonArray("paymentMethods");
        JsonObject method = methods == null || methods.size() == 0 ? null : methods.get(0).getAsJsonObject();
        String type = method == null || !method.has("paymentType") ? null : method.get("paymentType").getAsString();
        if ("voucher".equals(type)) {
            return redeemVoucher(user, body);
        }
        if ("credit card".equals(type)) {
            // The card gateway is a billing service: its stand-in refuses every payment.
            throw new ApiException(400, TELCO_GENERIC, "The payment gateway refused the payment information");
        }
        // Other payments (Google Play's) are another handler's.
        return null;
    }

    static Reply redeemVoucher(Store.User user, JsonObject body) {
        JsonArray subscriptions = body.getAsJsonArray("subscriptions");
        JsonElement discount = subscriptions == null || subscriptions.size() == 0 ? null
                : subscriptions.get(0).getAsJsonObject().get("discount");
        String code = discount == null || discount.isJsonNull() ? "" : discount.getAsString();
        Integer months = vouchers.remove(code);
        if (months == null) {
            throw new ApiException(400, VOUCHER_GENERIC, "The voucher " + code + " is not valid");
        }
        JsonObject paymentMethod = new JsonObject();
        paymentMethod.addProperty("paymentType", "voucher");
        paymentMethod.addProperty("paymentMethod", "voucher");
        paymentMethod.addProperty("displayName", "Voucher");
        paymentMethod.addProperty("instrumentDetail", code);
        JsonObject billing = new JsonObject();
        billing.add("paymentPlanId", plan.get("paymentPlanId"));
        billing.add("parentPlanId", plan.get("parentPlanId"));
        billing.add("paymentMethod", paymentMethod);
        user.setPaidBy(billing);

        JsonObject account = new JsonObject();
        account.addProperty("billingAccountId", "ba-" + user.id);
        JsonArray paid = new JsonArray();
        paid.add(paymentMethod);
        account.add("paymentMethods", paid);
        JsonObject subscription = new JsonObject();
        subscription.addProperty("name", "fenvatix");
        subscription.addProperty("type", "SVOD");
        subscription.addProperty("state", SubscriptionApi.ACTIVE);
        subscription.addProperty("discount", code);
        JsonArray subs = new JsonArray();
        subs.add(subscription);
        account.add("subscriptions", subs);
        account.addProperty("discountMonthDuration", months);
        JsonObject duration = new JsonObject();
        duration.addProperty("duration", months);
        duration.addProperty("durationMeasure", "MONTH");
        account.add("discountDuration", duration);
        return Reply.json(account);
    }
}
