/*
 * Turns a Google Play purchase, or a deferred purchase that has no Purchase yet, into a billing
 * account holding one Google wallet payment method. It can also serialize that account to JSON for
 * a request. createBillingWithGoogle fills the wallet either from the Purchase or with marker
 * values. getGoogleIAPMap runs the account through Gson, reparses the result with org.json and
 * tags the first payment method as google_iap.
 */
package com.fenvatix.sdk.model.mapper;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.GoogleWalletMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentMethod;
import com.fenvatix.sdk.utils.GooglePurchaseKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePaymentMapper {

    /**
     * These markers are written as the token and the order id when a deferred purchase has no
     * Purchase object.
     */
    public static final String DEFERRED_SUBSCRIPTION = "DEFERRED_SUBSCRIPTION";
    public static final String DEFERRED_ORDER = "DEFERRED_ORDER";

    public static JSONObject getGoogleIAPMap(Purchase purchase, int planId, String paymentPlanId, boolean isDeferred) {
        Gson gson = new Gson();
        // The result is null only if parsing fails before the JSONObject exists. If a later step
        // fails, the object is still returned, but without the paymentType tag.
        JSONObject json = null;
        try {
            json = new JSONObject(gson.toJson(createBillingWithGoogle(purchase, planId, paymentPlanId, isDeferred)));
            // This depends on Gson writing the list under paymentMethods; index 0 is the single
            // wallet entry that createBillingWithGoogle adds.
            JSONArray jsonList = json.getJSONArray("paymentMethods");
            JSONObject jsonEl = jsonList.getJSONObject(0);
            jsonEl.put("paymentType", "google_iap");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return json;


    }

    public static BillingAccount createBillingWithGoogle(Purchase purchase, int planId, String paymentPlanId, boolean isDeferred) {
        BillingAccount billingAccount = new BillingAccount();
        List<PaymentMethod> paymentMethods = new ArrayList<>();

        GoogleWalletMethod googleWallet = new GoogleWalletMethod();
        // A real purchase takes priority over isDeferred. With neither, the wallet is still added,
        // but with no fields set.
        if (purchase != null) {
            googleWallet.setSubscriptionToken(purchase.getPurchaseToken());
            googleWallet.setSubscriptionId(GooglePurchaseKt.getSkuString(purchase));
            googleWallet.setmDeveloperPayload(purchase.getDeveloperPayload());
            googleWallet.setmOrderId(purchase.getOrderId());
            googleWallet.setmPackageName(purchase.getPackageName());
            googleWallet.setmPurchaseTime(purchase.getPurchaseTime());
            googleWallet.setmPurchaseState(purchase.getPurchaseState());
            googleWallet.setmSignature(purchase.getSignature());
        } else if (isDeferred) {
            // In the deferred case, paymentPlanId is sent as the subscription id, the current time
            // in milliseconds as the purchase time, and 0 as the purchase state.
            googleWallet.setSubscriptionId(paymentPlanId);
            googleWallet.setSubscriptionToken(DEFERRED_SUBSCRIPTION);
            googleWallet.setmOrderId(DEFERRED_ORDER);
            googleWallet.setmPurchaseTime(System.currentTimeMillis());
            googleWallet.setmPurchaseState(0);
        }
        paymentMethods.add(googleWallet);
        billingAccount.setPaymentMethods(paymentMethods);
        // The numeric planId goes on the account itself and is separate from the string
        // paymentPlanId, which only the deferred branch uses.
        billingAccount.setPaymentPlanId(planId);
        return billingAccount;
    }

}
