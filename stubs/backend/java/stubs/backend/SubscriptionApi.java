/*
 * Stand-in for the app's REST backend: the billing account of a paid user and its subscription
 * (shapes of the app's model.peg.billing.BillingAccount and model.peg.Subscription), the payment
 * methods' configuration (PaymentMethodResponse, PaymentSubscriptionResponse) and the changes that
 * the app posts to a subscription (deactivation with its reason, and cancelling it); the add-ons
 * that a user buys (AddonSubscription) and their end.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SubscriptionApi {

    /** UserApi.UserStatus values of a subscription's requested state. */
    static final String ACTIVE = "Active";
    static final String SELF_DEACTIVATED = "Self-deactivated";

    private final Store store;
    private final JsonObject data;
    /** globalUserId -> the user's subscription, made when a paid user first asks for it. */
    private final Map<String, JsonObject> subscriptions = new ConcurrentHashMap<>();

    private SubscriptionApi(Store store) {
        this.store = store;
        this.data = store.readJson("subscription.json").getAsJsonObject();
        GooglePlayApi.addPublicKey(data);
    }

    static void register(Router router, Store store) {
        SubscriptionApi api = new SubscriptionApi(store);
        router.get("/api/userAccounts/{globalUserId}/billingAccounts", api::billingAccount);
        router.post("/api/userAccounts/{globalUserId}/billingAccounts/subscriptions/{subscriptionId}", api::changeSubscription);
        router.get("/api/admin/configuration/general/payment-methods", request -> Reply.json(paymentMethods(api.data)));
        router.get("/api/configuration/payment-methods", request -> Reply.json(paymentMethods(api.data)));
        router.get("/api/configuration/subscriptions/payment-methods", api::paymentSubscriptions);
        router.post("/api/users/{globalUserId}/subscription/{addon}/activation", api::activateAddon);
        router.get("/api/users/{globalUserId}/subscription/addons", request -> Reply.json(request.user(request.param("globalUserId")).addons()));
    }

    /**
     * {paymentPlanId}: buys the add-on's plan with the card of the user's billing account (only a
     * paid user has one). It is served until the plan's free trial ends, else for the plan's
     * period.
     */
    Reply activateAddon(Request request) {
        Store.User user = request.user(request.param("globalUserId"));
        String name = request.param("addon");
        String planId = request.required("paymentPlanId");
        JsonObject plan = null;
        for (JsonElement sub : data.getAsJsonArray("subscriptions")) {
            if (sub.getAsJsonObject().get("name").getAsString().equals(name) && sub.getAsJsonObject().has("paymentMethods")) {
                for (JsonElement method : sub.getAsJsonObject().getAsJsonArray("paymentMethods")) {
                    for (JsonElement candidate : method.getAsJsonObject().getAsJsonArray("paymentPlans")) {
                        if (candidate.getAsJsonObject().get("id").getAsString().equals(planId)) {
                            plan = candidate.getAsJsonObject();
                        }
                    }
                }
            }
        }
        if (plan == null) {
            throw new ApiException(404, ApiException.ACCOUNT_REFUSED, "No plan " + planId + " of add-on " + name);
        }
        if (!user.isPaid()) {
            throw new ApiException(403, ApiException.ACCOUNT_REFUSED, "No payment method to charge");
        }
        LocalDate end;
        if (plan.has("promotionDurationInDays")) {
            end = LocalDate.now().plusDays(plan.get("promotionDurationInDays").getAsInt());
        } else {
            int duration = plan.get("packageDuration").getAsInt();
            end = plan.get("packageTimeUnit").getAsString().equalsIgnoreCase("day") ? LocalDate.now().plusDays(duration) : LocalDate.now().plusMonths(duration);
        }
        user.addAddon(name, end);
        for (JsonElement addon : user.addons()) {
            if (addon.getAsJsonObject().get("subscriptionName").getAsString().equals(name)) {
                return Reply.json(addon);
            }
        }
        throw new IllegalStateException(name);
    }

    static JsonObject paymentMethods(JsonObject data) {
        JsonObject response = new JsonObject();
        response.add("paymentMethods", data.get("paymentMethods"));
        return response;
    }

    /**
     * The account's billing account: for a paid user its plan, payment method and subscription
     * (active since it was made paid, and next billed at the end of its free trial, else a month
     * after that day); an unpaid user has none (no billingAccountId), as a prospect.
     */
    Reply billingAccount(Request request) {
        Store.User user = request.user(request.param("globalUserId"));
        JsonObject account = new JsonObject();
        if (!user.isPaid()) {
            return Reply.json(account);
        }
        JsonObject billing = user.paidBy() != null ? user.paidBy() : data.getAsJsonObject("billingAccount");
        account.addProperty("billingAccountId", "ba-" + user.id);
        account.add("paymentPlanId", billing.get("paymentPlanId"));
        account.add("parentPlanId", billing.get("parentPlanId"));
        JsonArray methods = new JsonArray();
        methods.add(billing.get("paymentMethod"));
        account.add("paymentMethods", methods);
        JsonArray subs = new JsonArray();
        subs.add(subscription(user));
        account.add("subscriptions", subs);
        return Reply.json(account);
    }

    JsonObject subscription(Store.User user) {
        return subscriptions.computeIfAbsent(user.id, id -> {
            JsonObject sub = data.getAsJsonObject("billingAccount").getAsJsonObject("subscription").deepCopy();
            sub.addProperty("id", "sub-" + id);
            sub.addProperty("state", ACTIVE);
            sub.addProperty("requestedState", ACTIVE);
            LocalDate trialEnd = user.freeTrialEnd();
            sub.addProperty("nextBillingDate", (trialEnd != null ? trialEnd : user.paidSince().plusMonths(1)).toString());
            return sub;
        });
    }

    /**
     * {requestedState, deactivationReason, deactivationText}: Self-deactivated ends the
     * subscription at its next billing date (it stays active until then), Active cancels that.
     * Only the user's own subscription, while paid, can be changed.
     */
    Reply changeSubscription(Request request) {
        Store.User user = request.user(request.param("globalUserId"));
        JsonObject sub = user.isPaid() ? subscriptions.get(user.id) : null;
        if (sub == null || !sub.get("id").getAsString().equals(request.param("subscriptionId"))) {
            throw new ApiException(404, ApiException.SUBSCRIPTION_REFUSED, "No subscription " + request.param("subscriptionId"));
        }
        String state = request.required("requestedState");
        if (!state.equals(SELF_DEACTIVATED) && !state.equals(ACTIVE)) {
            throw new ApiException(400, ApiException.SUBSCRIPTION_REFUSED, "Unknown requested state " + state);
        }
        JsonObject body = request.json();
        synchronized (sub) {
            sub.addProperty("requestedState", state);
            for (String member : new String[]{"deactivationReason", "deactivationText"}) {
                JsonElement value = body.get(member);
                if (state.equals(SELF_DEACTIVATED) && value != null) {
                    sub.add(member, value);
                } else {
                    sub.remove(member);
                }
            }
            return Reply.json(sub.deepCopy());
        }
    }

    /**
     * The subscriptions on sale (subscription.json's "subscriptions"), each with the payment
     * methods that sell it, named by its paymentMethodNames; the add-ons (the live channels) hold
     * their own.
     */
    Reply paymentSubscriptions(Request request) {
        JsonArray subs = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("subscriptions")) {
            JsonObject sub = element.getAsJsonObject().deepCopy();
            if (!sub.has("paymentMethodNames")) {
                // An add-on sold by its own payment methods (its plans and prices).
                subs.add(sub);
                continue;
            }
            JsonArray methods = new JsonArray();
            for (JsonElement name : sub.remove("paymentMethodNames").getAsJsonArray()) {
                for (JsonElement method : data.getAsJsonArray("paymentMethods")) {
                    if (method.getAsJsonObject().get("name").equals(name)) {
                        methods.add(method);
                    }
                }
            }
            sub.add("paymentMethods", methods);
            subs.add(sub);
        }
        JsonObject response = new JsonObject();
        response.add("subscriptions", subs);
        return Reply.json(response);
    }
}
