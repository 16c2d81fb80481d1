/*
 * Builds and sends the request that releases a playback concurrency lock, and reports events to a
 * ManagerListener through ErrorTracker. The concurrency field is set from outside and supplies the
 * unlock base URL plus the id, sequence token and encrypted lock values. addUnlockParams turns
 * those values, together with the device id, into query parameters, and both buildUnlockUrl and
 * unlock join the base URL with unlockPath in the same way. stop() moves the state from Running to
 * Stopping, while unlock() and onUnlockError both put it back to Idle.
 */
package app.concurrency;

import android.content.Context;
import android.os.Bundle;

import account.service2.ConcurrencyStopper;
import account.service2.UserAccountService;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.concurrency.ConcurrencyService;
import com.fenvatix.sdk.model.theplatform.Concurrency;
import com.fenvatix.sdk.utils.DeviceUtils;
import com.fenvatix.sdk.utils.StringUtils;
import com.fenvatix.sdk.utils.UrlBuilder;
import reporting.Reporter;

public class ConcurrencyManager extends ErrorTracker implements Stoppable {
    public static int maxRetries = 3;
    public final Context context;
    public ConcurrencyService service;
    public int retryCount = maxRetries;
    public ConcurrencyStopper client;
    public UserAccountService callback;

    public Concurrency concurrency;

    public String unlockPath = "web/Concurrency/unlock";
    public String updatePath = "web/Concurrency/update";

    public String clientIdKey = "_clientId";
    public String idKey = "_id";
    public String sequenceTokenKey = "_sequenceToken";
    public String encryptedLockKey = "_encryptedLock";

    public String schemaKey = "schema";
    public String downloadsKey = "downloads";

    public String version = "1.0";

    public String format = "json";

    public State state = State.Idle;

    public enum State {Idle, Initializing, Running, Stopping}

    public int timeout = 1000;

    public ConcurrencyManager(Context context, ConcurrencyStopper client, UserAccountService callback,
                              ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.ConcurrencyManager);
        this.context = context;
        this.client = client;
        this.callback = callback;

        // Sends INIT once per instance, with no data bundle, after all constructor fields are
        // assigned.
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public void stop() {
        if (state == State.Running) {

            state = State.Stopping;

            // service must be assigned before the state becomes Running, because this call
            // dereferences it without a null check.
            service.scheduleCheck();
        }
    }

    /**
     * Adds the parameters in a fixed order (device id, lock id, sequence token, encrypted lock,
     * then schema and downloads) and returns the same builder it was given.
     */
    public final UrlBuilder addUnlockParams(UrlBuilder builder, Concurrency concurrency) {
        builder.add(clientIdKey, DeviceUtils.getDeviceId(this.context));

        builder.add(idKey, concurrency.getUpdateIdValue());

        builder.add(sequenceTokenKey, concurrency.getUpdateSeqValue());

        builder.add(encryptedLockKey, concurrency.getUpdateEncrValue());

        // The schema key carries version and the downloads key carries format, so with the field
        // values as they stand the URL ends in schema=1.0 and downloads=json.
        builder.add(schemaKey, version);
        builder.add(downloadsKey, format);

        return builder;
    }

    public String buildUnlockUrl() {
        // Returns an empty string when there is no concurrency or its unlock base URL is empty.
        if (concurrency != null && !StringUtils.isEmpty(concurrency.getUnlockBaseUrl())) {

            String sep = "";
            if (!(concurrency.getUnlockBaseUrl()
                    .endsWith("/"))) {
                sep = "/";
            }

            UrlBuilder builder =
                    addUnlockParams(new UrlBuilder(concurrency.getUnlockBaseUrl() + sep + unlockPath),
                            concurrency);

            return builder.toString();

        } else return "";

    }

    /**
     * Resets the state to Idle and forwards the error's bundle, with maxRetries stored under the
     * event's own name as the key.
     */
    public void onUnlockError(FenvaTixError error) {
        state = State.Idle;

        Bundle data = error.toBundle();
        data.putInt(ManagerListener.ManagerEvent.CONCURRENCY_UPDATE_MAX_RETRIES.name(), maxRetries);
        notifyManager(ManagerListener.ManagerEvent.CONCURRENCY_UPDATE_MAX_RETRIES, data);
    }

    public void unlock() throws FenvaTixError {
        // With no concurrency or an empty base URL, nothing is sent and the state is left
        // unchanged.
        if (concurrency != null && !StringUtils.isEmpty(concurrency.getUnlockBaseUrl())) {

            String sep = "";
            if (!(concurrency.getUnlockBaseUrl()
                    .endsWith("/"))) {
                sep = "/";
            }

            UrlBuilder builder =
                    addUnlockParams(new UrlBuilder(concurrency.getUnlockBaseUrl() + sep + unlockPath),
                            concurrency);

            // The state becomes Idle before the request, so it stays Idle even if stopConcurrency
            // fails.
            state = State.Idle;

            String url = builder.toString();

            // A FenvaTixError from the client is reported under the PLAYER section and swallowed,
            // so this path never throws it out of unlock.
            try {
                client.stopConcurrency(url);
            } catch (FenvaTixError e) {
                reportError(context, Reporter.AppSection.PLAYER, e);
            }
        }
    }
}
