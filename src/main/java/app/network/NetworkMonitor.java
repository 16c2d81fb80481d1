package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

/**
 * Watches the connection while started and raises NETWORK_OK when a connection is first seen,
 * NETWORK_KO when it is lost and NETWORK_RECOVERED when it comes back. The events carry the
 * connection type under TYPE_KEY, the key ContentDownloadManager reads.
 */
public class NetworkMonitor extends ErrorTracker implements NetworkStatus {

    public static final String TYPE_KEY = "";

    public final Context context;
    private final ConnectivityManager connectivity;
    private BroadcastReceiver receiver;
    private Boolean connected;

    public NetworkMonitor(Context context, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.NetworkManger);
        this.context = context.getApplicationContext();
        this.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public boolean isNetworkAvailable() {
        NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Override
    public boolean isDisconnected() {
        return !isNetworkAvailable();
    }

    @Override
    public String getNetworkType() {
        NetworkInfo info = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info.getTypeName() : null;
    }

    /**
     * Starts watching; does nothing while already started.
     */
    public synchronized void start() {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onConnectivityChanged();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        onConnectivityChanged();
    }

    public synchronized void stop() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // The context no longer holds it (that context's app is gone); nothing to undo.
            }
            receiver = null;
        }
    }

    /**
     * Raises an event only when the state differs from the last one seen.
     */
    public synchronized void onConnectivityChanged() {
        boolean now = isNetworkAvailable();
        if (connected != null && connected == now) {
            return;
        }
        Boolean before = connected;
        connected = now;
        Bundle data = new Bundle();
        data.putString(TYPE_KEY, getNetworkType());
        if (!now) {
            notifyManager(ManagerListener.ManagerEvent.NETWORK_KO, data);
        } else if (before == null) {
            notifyManager(ManagerListener.ManagerEvent.NETWORK_OK, data);
        } else {
            notifyManager(ManagerListener.ManagerEvent.NETWORK_RECOVERED, data);
        }
    }
}
