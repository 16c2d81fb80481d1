/*
 * Retries syncing a Google Play subscription purchase with a backend billing-accounts endpoint,
 * from a background IntentService. startSync packs the user, url, token, product and flags into an
 * Intent. onHandleIntent copies those extras into fields, then either schedules a retry Intent and
 * queries the billing library, or, once retries reach zero, makes a final query that only reports.
 * A found purchase is POSTed on a worker thread and then acknowledged with Google Play if needed;
 * success shows an optional notification and stops, while failures re-arm the alarm with a doubled
 * delay. The static retry counter and delay are shared by every instance and are restored by
 * resetAndStop.
 */
package com.fenvatix.sdk.managers.subscription.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fenvatix.sdk.cache.PendingGIAPSubCache;
import com.fenvatix.sdk.model.mapper.GooglePaymentMapper;
import com.fenvatix.sdk.utils.Notifications;
import com.fenvatix.sdk.utils.PendingIntentFlags;
import com.fenvatix.sdk.utils.HttpRequest;
import com.fenvatix.sdk.utils.StringUtils;

import app.sdk.SdkCore;

import billing.BillingCallback;
import billing.GooglePurchaseManager;

import reporting.Reporter;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncSubscriptionService extends IntentService {

    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
    /**
     * Relative path placed after baseUrl and before userId in the POST url; reportError logs it
     * without baseUrl.
     */
    public final String apiPath = "v0.2/userAccounts/";
    public String userId;
    public String baseUrl;
    public String headerToken;
    public String key;
    public String skuProduct;
    public Bundle notificationBundle;
    /**
     * Boxed flag: when true, a found purchase is only acknowledged, never POSTed, and no
     * notification is shown.
     */
    public Boolean acknowledgeOnly;
    public int paymentPlanId;
    /**
     * When true, the purchase lookup is skipped and the POST goes out with a null purchase, and
     * acknowledgement is skipped after a good response.
     */
    public boolean deferred;

    public Context context;

    /**
     * Static, so it is shared across instances; scheduleAlarm doubles it before each re-arm and
     * resetAndStop restores 5000 ms.
     */
    public static long retryDelay = 1000 * 5;
    /**
     * Static retry budget: startSync sends it as the retries extra, scheduleAlarm decrements it,
     * and a run that reads zero makes the final attempt.
     */
    public static int maxRetries = 3;
    /**
     * Per-instance guard, set before a send thread starts and cleared on acknowledgement or
     * failure, so processPurchase starts at most one send at a time.
     */
    public boolean syncing;


    public SyncSubscriptionService() {
        super("SyncSubscriptionService");
        context = this;
        syncing = false;
        deferred = false;
    }

    /**
     * The base url comes from the SDK config and falls back to an empty string if that lookup
     * throws, which onHandleIntent then rejects with IllegalStateException. The notification extra
     * is added only when a creator is given.
     */
    public static void startSync(Context context, int paymentPlanId, String user, String key,
                                 String skuProduct, Notifications.NotificationData2 notificationCreator,
                                 Boolean acknowledgePurchaseOnly, String headerToken, Boolean isDeferred) {
        Intent sync = new Intent(context, SyncSubscriptionService.class);
        sync.putExtra("user", user);
        sync.putExtra("acknowledgePurchaseOnly", acknowledgePurchaseOnly);
        try {
            sync.putExtra("url", SdkCore.getInstance().getConfigManager().getPegApiBaseUrl());
        } catch (Exception e) {
            sync.putExtra("url", "");
        }
        sync.putExtra("header_token", headerToken);
        sync.putExtra("isDeferred", isDeferred);
        sync.putExtra("key", key);
        sync.putExtra("sku_product", skuProduct);
        sync.putExtra("paymentPlanId", paymentPlanId);
        if (notificationCreator != null)
            sync.putExtra("notification", notificationCreator.toBundle());
        // Starts the budget at the current static value, which is 3 after a resetAndStop.
        sync.putExtra("retries", maxRetries);
        context.startService(sync);
    }

    /**
     * Acknowledges through the given manager or a new one and disconnects it once the response
     * arrives. On OK it finishes through handleAcknowledged; any other response code re-arms the
     * retry alarm.
     */
    public final void acknowledgePurchase(final Purchase purchase, GooglePurchaseManager manager) {
        if (manager == null) manager = new GooglePurchaseManager(context);
        final GooglePurchaseManager finalManager = manager;
        manager.acknowledgePurchaseObject(purchase, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                finalManager.disconnect();
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    handleAcknowledged(purchase);
                } else {
                    scheduleNextSync();
                }
            }
        });
    }

    /**
     * Does nothing until scheduleAlarm has run in this instance, as on the final-attempt run.
     */
    public void cancelAlarm() {
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds the Intent the next alarm will deliver from the current fields, then starts this
     * run's lookup; the alarm itself is only set later by scheduleNextSync. Example from
     * startSync: delay 5000 becomes 10000 and retries 3 becomes 2, then 20000 and 1, then 40000
     * and 0, and the run that receives 0 makes the final attempt.
     */
    public final void scheduleAlarm() {
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, SyncSubscriptionService.class);
        intent.putExtra("user", userId);
        intent.putExtra("acknowledgePurchaseOnly", acknowledgeOnly);
        intent.putExtra("url", baseUrl);
        intent.putExtra("header_token", headerToken);
        intent.putExtra("isDeferred", deferred);
        intent.putExtra("key", key);
        intent.putExtra("sku_product", skuProduct);
        intent.putExtra("paymentPlanId", paymentPlanId);
        intent.putExtra("notification", notificationBundle);
        // Doubles the static delay in place, so scheduleNextSync in this same run also waits the
        // doubled value.
        intent.putExtra("periodTime", retryDelay += retryDelay);
        intent.putExtra("retries", --maxRetries);
        intent.putExtra("isDeferred", deferred);
        // Request code 0 with update-current flags replaces the extras of an earlier matching
        // pending intent for this service instead of adding another one.
        pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntentFlags.getUpdateCurrentFlags());
        querySubscriptions(false);
    }

    /**
     * Runs on the worker thread started by processPurchase. A response without an httpStatusCode
     * field counts as success and marks the pending cache. A body with that field, or no body at
     * all, goes to handleFailure, which re-arms the retry.
     */
    public final void sendPurchase(final Purchase purchase, GooglePurchaseManager purchaseManager) throws JSONException {

        final HttpRequest request = new HttpRequest(baseUrl + apiPath + userId + "/billingAccounts")
                .setMethod(HttpRequest.HttpMethod.POST)
                .setHeader("Authorization", headerToken)
                .setHeader("Content-Type", "application/json;charset=UTF-8")
                .setHeader("ACCEPT", "application/json")
                .setBody(GooglePaymentMapper.getGoogleIAPMap(purchase, paymentPlanId, skuProduct, deferred).toString());
        request.setTimeouts(60000, 60000);//60segs

        String body = request.execute().getBody();

        if (body != null) {
            JSONObject resJson = new JSONObject(body);
            // -1 is only the fallback used when the key is absent.
            if (resJson.optInt("httpStatusCode", -1) == -1) {
                new PendingGIAPSubCache(context).setPending(true);
                // Deferred sends carry no purchase to acknowledge, and already acknowledged
                // purchases go straight to the success path.
                if (!deferred && !purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase, purchaseManager);
                } else {
                    handleAcknowledged(purchase);
                }
            } else {
                handleFailure(purchase, resJson.toString());
            }
        } else {
            handleFailure(purchase, "");
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

        userId = intent.getExtras().getString("user");
        acknowledgeOnly = intent.getExtras().getBoolean("acknowledgePurchaseOnly", false);
        baseUrl = intent.getExtras().getString("url");

        if (StringUtils.isEmpty(baseUrl)) throw new IllegalStateException("Needed a base url");

        headerToken = intent.getExtras().getString("header_token");
        key = intent.getExtras().getString("key");
        skuProduct = intent.getExtras().getString("sku_product");
        paymentPlanId = intent.getExtras().getInt("paymentPlanId");
        notificationBundle = intent.getExtras().getBundle("notification");
        maxRetries = intent.getExtras().getInt("retries", maxRetries);
        retryDelay = intent.getExtras().getLong("periodTime", retryDelay);
        deferred = intent.getBooleanExtra("isDeferred", false);

        // No retries left: query once more, but only to report and stop, without arming any alarm.
        if (maxRetries == 0) {
            querySubscriptions(true);
        } else {
            scheduleAlarm();
        }
    }

    /**
     * With finalAttempt false, a found purchase is acknowledged or sent and errors re-arm the
     * alarm; with it true, the found-purchase, error and complete callbacks all end in
     * reportFailure. Deferred mode skips the lookup entirely.
     */
    public final void querySubscriptions(final boolean finalAttempt) {

        if (deferred) { //if it's deferred we send the request even if there's no subscription found
            processPurchase(null, null, deferred);
        } else {
            final GooglePurchaseManager manager = new GooglePurchaseManager(context);
            manager.purchaseSubscription(userId, skuProduct, BillingClient.SkuType.SUBS, true, new BillingCallback() {
                @Override
                public void onPurchase(Purchase purchase) {
                    if (finalAttempt) reportFailure(purchase);
                    else {
                        if (acknowledgeOnly)
                            acknowledgePurchase(purchase, manager);
                        else
                            processPurchase(purchase, manager, false);
                    }
                }

                @Override
                public void onError(BillingResult result) {
                    if (finalAttempt) reportFailure(null);
                    else scheduleNextSync();
                }

                @Override
                public void onComplete() {
                    // The pending cache is cleared when the lookup completes, whatever its result.
                    new PendingGIAPSubCache(context).clear();
                    if (finalAttempt) reportFailure(null);
                }

                // Logs at ERROR level, then resets the static retry state and stops.
                public final void reportFailure(Purchase purchase) {
                    reportError(purchase, "", Reporter.LogLevel.ERROR);
                    resetAndStop();
                }
            });
        }
    }

    /**
     * Shared success path. It clears the guard and the pending cache, shows the bundled
     * notification unless in ack-only mode, logs an INFO report and stops.
     */
    public final void handleAcknowledged(final Purchase purchase) {
        syncing = false;
        new PendingGIAPSubCache(context).clear();

        if (!acknowledgeOnly && notificationBundle != null) {
            Notifications.showNotification(context, SyncSubscriptionService.class,
                    notificationBundle.getString("TITLE"), notificationBundle.getString("CONTENT"),
                    notificationBundle.getInt("ICON"));

        }
        Reporter.create(Reporter.AppSection.PAYMENTS)
                .setLevel(Reporter.LogLevel.INFO)
                .reportDefault(Reporter.ReportBuilder.createWithContext(this).setErrorType("PurchaseAckSuccess-BG_Service").setDump(String.valueOf(purchase)))
                .send();
        resetAndStop();
    }

    /**
     * Builds a JSON dump with the purchase if any, the relative endpoint, a fixed cause text, the
     * given info and the remaining retry count. A JSON error is printed and the partial object is
     * still sent.
     */
    public final void reportError(final Purchase purchase, final String info, final Reporter.LogLevel level) {
        final JSONObject json = new JSONObject();
        try {
            if (purchase != null) {
                json.put("purchase", purchase.toString());
            }
            json.put("url", apiPath + userId + "/billingAccounts");
            json.put("cause", "\"There was a \" +\n" +
                    "                                                                                                          \"problem sending\" +\n" +
                    "                                                                                                          \" \" +\n" +
                    "                                                                                                          \"purchase \" +\n" +
                    "                                                                                                          \"through\" +\n" +
                    "                                                                                                          \" ESB");
            json.put("info", info);
            json.put("retries", maxRetries);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Reporter.create()
                .setSection(Reporter.AppSection.PAYMENTS)
                .setLevel(level)
                .reportDefault(Reporter.ReportBuilder.createWithContext(context)
                        .setErrorType("GOOGLE_IAP_ERROR")
                        .setUser(userId)
                        .setDumpObject(json))
                .send();
    }

    /**
     * Ignored while a send is in flight. With no purchase and no deferred flag there is nothing to
     * send, so the service resets and stops. An exception from sendPurchase, such as a JSON parse
     * error, clears the guard and re-arms the alarm.
     */
    public final void processPurchase(final Purchase purchase, final GooglePurchaseManager manager, final boolean deferred) {

        if (!syncing) {
            if (purchase != null || deferred) {
                syncing = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sendPurchase(purchase, manager);
                        } catch (Exception e) {
                            syncing = false;
                            scheduleNextSync();
                        }
                    }
                }).start();
            } else {
                resetAndStop();
            }
        }
    }


    /**
     * Sends a WARNING-level report with the response body, then clears the guard and re-arms the
     * alarm.
     */
    public final void handleFailure(Purchase purchase, String body) {
        reportError(purchase, body, Reporter.LogLevel.WARNING);
        syncing = false;
        scheduleNextSync();
    }

    /**
     * Uses elapsed realtime with wakeup, so the retry fires retryDelay ms from now even if the
     * device sleeps. It needs alarmManager and pendingIntent to have been set by scheduleAlarm
     * earlier in the run.
     */
    public final void scheduleNextSync() {
        long when = SystemClock.elapsedRealtime() + retryDelay;
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, when, pendingIntent);
    }

    /**
     * Restores the static budget to 3 retries and 5000 ms so the next startSync begins a fresh
     * cycle, cancels any armed alarm, then stops the service.
     */
    public final void resetAndStop() {
        maxRetries = 3;
        retryDelay = 1000 * 5;
        cancelAlarm();
        stopSelf();
    }
}
