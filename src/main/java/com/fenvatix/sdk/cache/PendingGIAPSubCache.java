/*
 * Keeps three entries in one preference file: a pending flag, a single base subscription stored as
 * one JSON object, and the add-on purchases stored together as one JSON array. Gson turns the
 * nested cache classes to and from strings. Every add-on change reads the whole array, edits the
 * decoded list and writes the whole array back. Objects returned by the getters are fresh copies,
 * so editing them changes nothing on disk until they are written again.
 */
package com.fenvatix.sdk.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import storage.PreferenceStore;

/**
 * Google Play purchases that the backend has not confirmed yet, kept on the device so that the
 * next start can sync them (LoginPresenter.syncPendingPurchases): the base subscription and each
 * add-on purchase. An add-on turns ackOnly once the backend verified it and only the Play
 * acknowledgement is left.
 */
public class PendingGIAPSubCache extends PreferenceStore {

    /**
     * Preference file name passed to PreferenceStore; BASE, ADDONS and PENDING are the keys inside
     * it.
     */
    public static final String FILE = "PENDING_GIAP_SUB_CACHE";
    private static final String BASE = "base";
    private static final String ADDONS = "addons";
    private static final String PENDING = "pending";
    /**
     * Gson uses the field names of BaseCache and AddonGiapCache as JSON keys, so renaming a field
     * stops that field being read from entries already stored.
     */
    private static final Gson GSON = new Gson();

    public PendingGIAPSubCache(Context context) {
        super(context, FILE);
    }

    public static class BaseCache {
        private int planId;
        private String publicKey;
        private String skuProduct;
        /**
         * Boxed, so an entry whose JSON lacks the field reads back as null rather than false;
         * unboxing it needs a null check.
         */
        private Boolean ackOnly;
        private Boolean deferred;

        public int getPlanId() {
            return planId;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getSKU_PRODUCT() {
            return skuProduct;
        }

        public Boolean getAckOnly() {
            return ackOnly;
        }

        public Boolean isDeferred() {
            return deferred;
        }
    }

    public static class AddonGiapCache {
        private String addonName;
        private int paymentPlanId;
        private String sku;
        private long purchaseTime;
        private String purchaseToken;
        private String orderId;
        private int purchaseState;
        private Boolean ackOnly;
        private Boolean deferred;

        public String getAddonName() {
            return addonName;
        }

        public int getPaymentPlanId() {
            return paymentPlanId;
        }

        public String getSku() {
            return sku;
        }

        public long getPurchaseTime() {
            return purchaseTime;
        }

        public String getPurchaseToken() {
            return purchaseToken;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getPurchaseState() {
            return purchaseState;
        }

        public Boolean getAckOnly() {
            return ackOnly;
        }

        public Boolean isDeferred() {
            return deferred;
        }
    }

    /**
     * Marks that a base subscription sync is under way.
     */
    public void setPending(boolean pending) {
        // Stored apart from BASE, so removeSubscription leaves this flag as it was.
        put(PENDING, pending);
    }

    public boolean isPending() {
        return getBoolean(PENDING, false);
    }

    public void addSubscription(int planId, String publicKey, String skuProduct, boolean ackOnly, boolean deferred) {
        BaseCache base = new BaseCache();
        base.planId = planId;
        base.publicKey = publicKey;
        base.skuProduct = skuProduct;
        base.ackOnly = ackOnly;
        base.deferred = deferred;
        // Overwrites any earlier base entry; only one pending base subscription is kept.
        put(BASE, GSON.toJson(base));
    }

    public void removeSubscription() {
        remove(BASE);
    }

    /**
     * A verified subscription is left only to be acknowledged (ackOnly).
     */
    public void setSubscriptionVerified(boolean verified) {
        BaseCache base = getBaseCache();
        // With no stored base the call does nothing, so it only has an effect after
        // addSubscription.
        if (base != null) {
            base.ackOnly = verified;
            put(BASE, GSON.toJson(base));
        }
    }

    /**
     * The pending base subscription, or null.
     */
    public BaseCache getBaseCache() {
        Object json = get(BASE);
        return json == null ? null : GSON.fromJson((String) json, BaseCache.class);
    }

    /**
     * Replaces an earlier entry of the same add-on.
     */
    public void addPurchase(String addonName, int paymentPlanId, String sku, long purchaseTime, String purchaseToken,
                            String orderId, int purchaseState, boolean ackOnly, boolean deferred) {
        List<AddonGiapCache> addons = getAddonCaches();
        // Drops every entry with this name, so repeats collapse to the new one; a null addonName
        // matches nothing and is simply added again.
        removeFrom(addons, addonName);
        AddonGiapCache addon = new AddonGiapCache();
        addon.addonName = addonName;
        addon.paymentPlanId = paymentPlanId;
        addon.sku = sku;
        addon.purchaseTime = purchaseTime;
        addon.purchaseToken = purchaseToken;
        addon.orderId = orderId;
        addon.purchaseState = purchaseState;
        addon.ackOnly = ackOnly;
        addon.deferred = deferred;
        addons.add(addon);
        put(ADDONS, GSON.toJson(addons));
    }

    public void removePurchase(String addonName) {
        List<AddonGiapCache> addons = getAddonCaches();
        removeFrom(addons, addonName);
        // Writes even when nothing matched; if ADDONS was absent it now holds the empty array
        // "[]".
        put(ADDONS, GSON.toJson(addons));
    }

    /**
     * A verified add-on is left only to be acknowledged (ackOnly).
     */
    public void setPurchaseVerified(String addonName, boolean verified) {
        List<AddonGiapCache> addons = getAddonCaches();
        for (AddonGiapCache addon : addons) {
            // Every entry with the name is updated; with no match the unchanged list is still
            // written back.
            if (addon.addonName != null && addon.addonName.equals(addonName)) {
                addon.ackOnly = verified;
            }
        }
        put(ADDONS, GSON.toJson(addons));
    }

    /**
     * The pending add-on purchases, never null.
     */
    public List<AddonGiapCache> getAddonCaches() {
        Object json = get(ADDONS);
        List<AddonGiapCache> addons = json == null ? null
                : GSON.fromJson((String) json, new TypeToken<List<AddonGiapCache>>() { }.getType());
        // Covers both a missing key and a stored JSON null, which Gson decodes to null.
        return addons != null ? addons : new ArrayList<>();
    }

    /**
     * Iterator.remove deletes during the loop without a ConcurrentModificationException.
     */
    private static void removeFrom(List<AddonGiapCache> addons, String addonName) {
        Iterator<AddonGiapCache> iterator = addons.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next().addonName;
            if (name != null && name.equals(addonName)) {
                iterator.remove();
            }
        }
    }
}
