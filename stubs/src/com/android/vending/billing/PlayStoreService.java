/*
 * Stand-in for Google Play's billing service (the Play Store's InAppBillingService, which the
 * served Play Billing library binds to). Google Play is a billing service and is not rebuilt: this
 * plain replacement sells the subscriptions of its catalogue (stubs/backend/data/googleplay.json)
 * to the app on this device. By itself it answers every purchase unpaid (the purchase sheet ends
 * with an error and no purchase); only a test's own call (approveNextPurchase) makes the next
 * purchase go through, which it then delivers signed with its own key, as Play does.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's calls (its obfuscated service interface, zze) by what they ask: whether billing
 * is supported, the user's purchases, product details, a purchase's buy intent and its
 * acknowledgement. The answers carry the library's bundle keys.
 */
public final class PlayStoreService extends Binder implements zze {

    public static final String PACKAGE = "com.android.vending";
    public static final String ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    static final int OK = 0;
    static final int ERROR = 6;
    static final int ITEM_UNAVAILABLE = 4;
    static final int ITEM_NOT_OWNED = 8;

    /** The key pair this Play store signs purchases with, made when it first starts. */
    private static final KeyPair KEYS = keys();
    /** Purchase token -> the purchase's JSON, as Play keeps it. */
    private static final Map<String, JSONObject> PURCHASES = new ConcurrentHashMap<>();
    private static volatile boolean approved;

    private final Context context;
    private final Map<String, JSONObject> products = new ConcurrentHashMap<>();

    /**
     * @param catalogue the products on sale: {"products": [{productId, title, billingPeriod,
     *                  priceAmountMicros, priceCurrencyCode, freeTrialPeriod?}]}
     */
    public PlayStoreService(Context context, String catalogue) throws JSONException {
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
        this.context = context.getApplicationContext();
        JSONArray list = new JSONObject(catalogue).getJSONArray("products");
        for (int i = 0; i < list.length(); i++) {
            products.put(list.getJSONObject(i).getString("productId"), list.getJSONObject(i));
        }
    }

    // region Controls (tests only) and what the Play server tells a backend

    /** The user pays in the next purchase sheet: only a test's own call sets it. */
    public static void approveNextPurchase() {
        approved = true;
    }

    /** The Base64 X.509 public key that the app checks purchase signatures with. */
    public static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** A purchase by its token (what Play's server answers a backend that verifies it), or null. */
    public static JSONObject purchase(String token) {
        return token == null ? null : PURCHASES.get(token);
    }

    /** The purchases that the Play account holds. */
    public static java.util.List<JSONObject> purchases() {
        return new ArrayList<>(PURCHASES.values());
    }

    /** Forgets every purchase (a fresh device and Play account). */
    public static void reset() {
        PURCHASES.clear();
        approved = false;
    }

    // endregion

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static Bundle answer(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    /** isBillingSupported: subscriptions and in-app products are. */
    @Override
    public int zza(int version, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzr(int version, String packageName, String type) {
        return OK;
    }

    @Override
    public int zzc(int version, String packageName, String type, Bundle extras) {
        return OK;
    }

    /** acknowledgePurchase: a purchase that Play holds is acknowledged. */
    @Override
    public Bundle zzd(int version, String packageName, String token, Bundle extras) {
        JSONObject purchase = purchase(token);
        if (purchase == null) {
            return answer(ITEM_NOT_OWNED, "No purchase with this token");
        }
        try {
            purchase.put("acknowledged", true);
        } catch (JSONException e) {
            return answer(ERROR, e.getMessage());
        }
        return answer(OK, "");
    }

    /** Consuming: this store sells subscriptions only. */
    @Override
    public Bundle zze(int version, String packageName, String token, Bundle extras) {
        return answer(ITEM_NOT_OWNED, "Subscriptions are not consumed");
    }

    @Override
    public Bundle zzf(int version, String packageName, String sku, String type, String payload) {
        return zzg(version, packageName, sku, type, payload, new Bundle());
    }

    /**
     * The buy intent of a product. Unpaid unless a test approved it: the sheet ends with an error.
     * An approved purchase is made, signed and delivered to the app as Play's sheet does (the
     * PURCHASES_UPDATED broadcast).
     */
    @Override
    public Bundle zzg(int version, String packageName, String sku, String type, String payload, Bundle extras) {
        if (!products.containsKey(sku)) {
            return answer(ITEM_UNAVAILABLE, "Item is unavailable for purchase");
        }
        if (!approved) {
            return answer(ERROR, "The payment was declined");
        }
        approved = false;
        Bundle bundle = answer(OK, "");
        Intent sheet = new Intent(ACTION).setPackage(PACKAGE);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE));
        try {
            JSONObject purchase = new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", extras != null ? extras.getString("accountId") : null)
                    .put("autoRenewing", true)
                    .put("acknowledged", false);
            PURCHASES.put(purchase.getString("purchaseToken"), purchase);
            Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(context.getPackageName());
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            data.add(purchase.toString());
            signatures.add(sign(purchase.toString()));
            updated.putExtra("RESPONSE_CODE", OK);
            updated.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data);
            updated.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", signatures);
            new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(updated));
        } catch (JSONException e) {
            return answer(ERROR, e.getMessage());
        }
        return bundle;
    }

    @Override
    public Bundle zzh(int version, String packageName, String type, String token, Bundle extras) {
        return owned(type);
    }

    @Override
    public Bundle zzi(int version, String packageName, String type, String token) {
        return owned(type);
    }

    /** getPurchases: the subscriptions bought on this device, with their signatures. */
    @Override
    public Bundle zzj(int version, String packageName, String type, String token, Bundle extras) {
        return owned(type);
    }

    private Bundle owned(String type) {
        Bundle bundle = answer(OK, "");
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("subs".equals(type)) {
            for (JSONObject purchase : PURCHASES.values()) {
                skus.add(purchase.optString("productId"));
                data.add(purchase.toString());
                signatures.add(sign(purchase.toString()));
            }
        }
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle zzk(int version, String packageName, String type, Bundle skus) {
        return zzl(version, packageName, type, skus, new Bundle());
    }

    /** Product details of the asked products that the catalogue holds, one base plan each. */
    @Override
    public Bundle zzl(int version, String packageName, String type, Bundle skus, Bundle extras) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = skus.getStringArrayList("ITEM_ID_LIST");
        try {
            for (String id : ids != null ? ids : new ArrayList<String>()) {
                JSONObject product = products.get(id);
                if (product == null || !"subs".equals(type)) {
                    continue;
                }
                JSONArray phases = new JSONArray();
                if (product.has("freeTrialPeriod")) {
                    phases.put(phase(product, product.getString("freeTrialPeriod"), 0, 2));
                }
                phases.put(phase(product, product.getString("billingPeriod"), product.getLong("priceAmountMicros"), 1));
                JSONObject offer = new JSONObject()
                        .put("basePlanId", id)
                        .put("offerIdToken", "offer-" + id)
                        .put("pricingPhases", phases)
                        .put("offerTags", new JSONArray());
                details.add(new JSONObject()
                        .put("productId", id)
                        .put("type", "subs")
                        .put("title", product.getString("title"))
                        .put("name", product.getString("title"))
                        .put("description", product.getString("title"))
                        .put("packageName", packageName)
                        .put("subscriptionOfferDetails", new JSONArray().put(offer))
                        .toString());
            }
        } catch (JSONException e) {
            return answer(ERROR, e.getMessage());
        }
        Bundle bundle = answer(OK, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    private static JSONObject phase(JSONObject product, String period, long micros, int recurrence) throws JSONException {
        String currency = product.getString("priceCurrencyCode");
        return new JSONObject()
                .put("billingPeriod", period)
                .put("priceAmountMicros", micros)
                .put("priceCurrencyCode", currency)
                .put("formattedPrice", micros == 0 ? "Free" : String.format(java.util.Locale.US, "%.2f %s", micros / 1e6, currency))
                .put("recurrenceMode", recurrence)
                .put("billingCycleCount", recurrence == 2 ? 1 : 0);
    }

    @Override
    public Bundle zzm(int version, String packageName, String sku, String type, Bundle extras) {
        return answer(ERROR, "Not supported by this store");
    }

    @Override
    public void zzn(int version, String packageName, Bundle extras, zzg callback) {
    }

    private static String sign(String data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KEYS.getPrivate());
            signature.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair keys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
