/*
 * Started through the alarm PendingIntent. It sends an HTTP GET to the URL carried in the
 * UNLOCK_URL extra, on IntentService's worker thread. createUnlockIntent builds the PendingIntent
 * both when the alarm is scheduled and when it is cancelled, so both calls must keep the same
 * request code and target class.
 */
package com.fenvatix.sdk.managers.concurrency;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.fenvatix.sdk.utils.HttpRequest;
import com.fenvatix.sdk.utils.PendingIntentFlags;

public class UnlockConcurrencyService extends IntentService {

    public static PendingIntent createUnlockIntent(Context context, String targetUrl) {
        Intent intent = new Intent(context, UnlockConcurrencyService.class);
        intent.putExtra("UNLOCK_URL", targetUrl);
        // 20 is the unlock request code
        return PendingIntent.getService(context, 20,
                intent, PendingIntentFlags.getDefaultFlags());
    }

    public UnlockConcurrencyService() {
        super("UnlockConcurrencyService");
    }

    @Nullable @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind to this service; it only runs through start
        // intents.
        return null;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // An intent without extras is skipped and no request is made.
        if (intent.getExtras() != null) {
            String unlockUrl = intent.getStringExtra("UNLOCK_URL");
            // Execute http GET request
            (new HttpRequest(unlockUrl))
                    .setMethod(HttpRequest.HttpMethod.GET)
                    .execute();
        }
        stopSelf();
    }
}
