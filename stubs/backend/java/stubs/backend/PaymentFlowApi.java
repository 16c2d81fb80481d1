/*
 * Stand-in for the app's REST backend: the payments that a user makes from the app by voucher
 * (a BillingAccount posted with a voucher payment method and the code in its subscription's
 * discount) or by card (a credit card payment method, which the card gateway's stand-in refuses
 * unless a test's own call, StubBackend.letNextCardPaymentThrough, lets the next one through). The
 * backend knows no voucher until a test's own call (StubBackend.addVoucher) adds one; a known code
 * that is not yet redeemed makes the account paid by voucher for its months.
 * A mobile operator's payment is confirmed by an SMS code (requestVerification, then
 * validateVerificationCode): no SMS is sent, the code is kept as SignupApi's codes are and a test
 * reads it with StubBackend.issuedCode; a right code makes no one paid.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

final class PaymentFlowApi {

    /** Error codes of the app's ErrorCode: a voucher that is unknown or already redeemed. */
    static final String VOUCHER_GENERIC = "570499";
    /** The code of a card detail that the gateway refused (its details name the detail). */
    static final String TELCO_GENERIC = "57000";
    /** The card gateway's code for a refused payment (ErrorCode.ERROR_PAYMENTS_GATEWAY_ERROR_101). */
    static final String CARD_REFUSED = "101";

    /** code -> the months it gives; removed once redeemed. */
    static final Map<String, Integer> vouchers = new ConcurrentHashMap<>();

    /** The plan that a voucher gives (subscription.json's billing account's). */
    static JsonObject plan;

    /** The ids of the plans that a credit card method sells (subscription.json's). */
    static final Set<String> cardPlans = new HashSet<>();

    /** Whether a test's own call let the next card payment through (once). */
    static final AtomicBoolean cardLetThrough = new AtomicBoolean();

    private PaymentFlowApi() {
    }

    static void register(Router router, Store store) {
        vouchers.clear();
        cardLetThrough.set(false);
        JsonObject data = store.readJson("subscription.json").getAsJsonObject();
        plan = data.getAsJsonObject("billingAccount");
        cardPlans.clear();
        for (JsonElement method : data.getAsJsonArray("paymentMethods")) {
            if ("CREDIT_CARD".equals(method.getAsJsonObject().get("paymentType").getAsString())) {
                for (JsonElement cardPlan : method.getAsJsonObject().getAsJsonArray("paymentPlans")) {
                    cardPlans.add(cardPlan.getAsJsonObject().get("id").getAsString());
                }
            }
        }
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
            // The card gateway is a billing service: its stand-in refuses every payment that no
            // test's own call let through, with a gateway's code for a refused payment.
            if (!cardLetThrough.getAndSet(false)) {
                throw new ApiException(402, ApiException.SUBSCRIPTION_REFUSED, CARD_REFUSED, "The payment gateway refused the payment");
            }
            return payByCard(user, body, method);
        }
        // Other payments (Google Play's) are another handler's.
        return null;
    }

    /**
     * A card payment let through: the account is paid by the card on the plan (one that a card
     * method sells), the card kept as a billing account shows one (its first and last four
     * digits, no security code); answered with the billing account it makes.
     */
    static Reply payByCard(Store.User user, JsonObject body, JsonObject card) {
        String planId = body.has("paymentPlanId") ? body.get("paymentPlanId").getAsString() : "";
        if (!cardPlans.contains(planId)) {
            throw new ApiException(400, "400", "No card plan " + planId);
        }
        String number = card.has("creditCardNumber") ? card.get("creditCardNumber").getAsString() : "";
        if (!number.matches("\\d{12,19}")) {
            throw new ApiException(400, TELCO_GENERIC, "Invalid credit card number");
        }
        JsonObject paymentMethod = new JsonObject();
        paymentMethod.addProperty("paymentType", "credit card");
        paymentMethod.addProperty("paymentMethod", "card");
        paymentMethod.addProperty("displayName", "Credit card");
        paymentMethod.addProperty("pin", number.substring(0, 4) + "*" + number.substring(number.length() - 4));
        paymentMethod.add("creditCardType", card.get("creditCardType"));
        paymentMethod.addProperty("reactivationEnabled", true);
        return payPlan(user, planId, paymentMethod);
    }

    /**
     * The user's plan is now planId, paid by paymentMethod; answers the billing account that
     * holds it.
     */
    static Reply payPlan(Store.User user, String planId, JsonObject paymentMethod) {
        JsonObject billing = new JsonObject();
        billing.addProperty("paymentPlanId", Integer.parseInt(planId));
        billing.addProperty("parentPlanId", Integer.parseInt(planId));
        billing.add("paymentMethod", paymentMethod);
        user.setPaidBy(billing);

        JsonObject account = new JsonObject();
        account.addProperty("billingAccountId", "ba-" + user.id);
        account.add("paymentPlanId", billing.get("paymentPlanId"));
        JsonArray paid = new JsonArray();
        paid.add(paymentMethod);
        account.add("paymentMethods", paid);
        return Reply.json(account);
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
