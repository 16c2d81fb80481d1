/*
 * Stand-in for the app's REST backend: the verification of a Google Play subscription purchase
 * that the app posts as a billing account (the app's model.peg.billing.BillingAccount with one
 * GoogleWalletMethod: subscriptionId, subscriptionToken, ...; GooglePaymentMapper). As the real
 * backend asks Google Play's server, this one asks the Play stand-in (PlayStoreService) for the
 * purchase of that token; a purchase of the plan's product makes the user paid, with that plan and
 * Google Play as the billing account's payment method.
 */
package stubs.backend;

import com.android.vending.billing.PlayStoreService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class GooglePlayApi {

    private final JsonObject data;
    /** Purchase token -> the user whose subscription it paid. */
    private final Map<String, String> owners = new ConcurrentHashMap<>();

    private GooglePlayApi(Store store) {
        this.data = store.readJson("subscription.json").getAsJsonObject();
    }

    static void register(Router router, Store store) {
        GooglePlayApi api = new GooglePlayApi(store);
        router.post("/api/userAccounts/{globalUserId}/billingAccounts", api::verify);
    }

    /**
     * Google Play's in-app methods carry the key that Play signs their purchases with (the
     * configuration's publicKey property, which the app checks a purchase's signature with).
     */
    static void addPublicKey(JsonObject data) {
        for (JsonElement method : data.getAsJsonArray("paymentMethods")) {
            JsonObject configuration = method.getAsJsonObject().getAsJsonObject("configuration");
            if (configuration.has("properties")) {
                configuration.getAsJsonObject("properties").addProperty("publicKey", PlayStoreService.publicKey());
            }
        }
    }

    /**
     * {paymentPlanId, paymentMethods: [{subscriptionId, subscriptionToken, ...}]}: the token must be
     * a Play purchase of the product that sells that plan (its free-trial product when the plan
     * has a trial), not one that paid another user's subscription; then the user is paid and the
     * billing account comes back.
     */
    Reply verify(Request request) {
        Store.User user = request.user(request.param("globalUserId"));
        JsonObject body = request.json();
        JsonArray methods = body.getAsJsonArray("paymentMethods");
        if (methods == null || methods.size() == 0 || !body.has("paymentPlanId")) {
            throw new ApiException(400, ApiException.SUBSCRIPTION_REFUSED, "A billing account needs a plan and a payment method");
        }
        JsonObject method = methods.get(0).getAsJsonObject();
        String token = method.has("subscriptionToken") ? method.get("subscriptionToken").getAsString() : null;
        JSONObject purchase = PlayStoreService.purchase(token);
        if (purchase == null) {
            throw new ApiException(400, ApiException.SUBSCRIPTION_REFUSED, "Google Play knows no purchase " + token);
        }
        String planId = body.get("paymentPlanId").getAsString();
        String product = productOf(planId);
        if (product == null || !product.equals(purchase.optString("productId"))) {
            throw new ApiException(400, ApiException.SUBSCRIPTION_REFUSED, "The purchase of " + purchase.optString("productId") + " does not pay plan " + planId);
        }
        String owner = owners.putIfAbsent(token, user.id);
        if (owner != null && !owner.equals(user.id)) {
            throw new ApiException(409, ApiException.SUBSCRIPTION_REFUSED, "The purchase paid another account");
        }
        JsonObject paid = new JsonObject();
        paid.addProperty("paymentType", "google_iap");
        paid.addProperty("subscriptionId", purchase.optString("productId"));
        paid.addProperty("subscriptionToken", token);
        return PaymentFlowApi.payPlan(user, planId, paid);
    }

    /** The Play product that a Google Play plan is bought as (the method's "<plan>_productId"). */
    private String productOf(String planId) {
        for (JsonElement element : data.getAsJsonArray("paymentMethods")) {
            JsonObject method = element.getAsJsonObject();
            JsonObject properties = method.getAsJsonObject("configuration").getAsJsonObject("properties");
            for (JsonElement plan : method.getAsJsonArray("paymentPlans")) {
                JsonObject entry = plan.getAsJsonObject();
                if (properties != null && entry.get("id").getAsString().equals(planId)) {
                    String suffix = entry.has("promotionDurationInDays") ? "_promotionProductId" : "_productId";
                    JsonElement product = properties.get(entry.get("planName").getAsString() + suffix);
                    return product != null ? product.getAsString() : null;
                }
            }
        }
        return null;
    }
}
