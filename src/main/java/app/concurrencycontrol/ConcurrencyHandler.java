package app.concurrencycontrol;

import android.content.Context;

import account.service2.ConcurrencyStopper;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

/**
 * The SDK's restriction manager: holds the concurrency client that ends a stream's session on the
 * backend (ConcurrencyStopper) for the playback that the restriction applies to.
 */
public class ConcurrencyHandler extends ErrorTracker {

    public final Context context;
    public final ConcurrencyStopper client;

    public ConcurrencyHandler(Context context, ConcurrencyStopper client, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.RestrictionManager);
        this.context = context;
        this.client = client;
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }
}
