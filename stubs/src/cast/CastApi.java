/*
 * Stand-in for the Cast session API that the app's cast provider (cast.CastProvider) talks to.
 * The Cast framework is not served and a Cast receiver is a device, so this plain stand-in keeps
 * the session state on this machine: with no receiver on the network, connect() finds none and
 * the session stays disconnected; messages sent while disconnected are dropped.
 */
package cast;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CastApi {

    /**
     * Receives the receiver's messages on the app's namespace and the session's readiness.
     */
    public interface MessageListener {
        void onMessage(String message);

        void onReady();

        /**
         * The session was paused (the receiver left it).
         */
        void onPause();
    }

    private static CastApi instance;

    private final String namespace;
    private final List<MessageListener> listeners = new ArrayList<>();
    private String sessionId;
    private double volume;

    private CastApi(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Must come before getInstance; a second call keeps the first session API.
     */
    public static synchronized void initialize(Context context, String namespace) {
        if (instance == null) {
            instance = new CastApi(namespace);
        }
    }

    public static synchronized CastApi getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CastApi.initialize was not called");
        }
        return instance;
    }

    public String getNamespace() {
        return namespace;
    }

    public synchronized void addListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Looks for a receiver; there is none on this machine, so no session starts.
     */
    public synchronized void connect() {
        sessionId = null;
    }

    public synchronized void close() {
        sessionId = null;
    }

    public synchronized boolean isConnected() {
        return sessionId != null;
    }

    public synchronized String getSessionId() {
        return sessionId;
    }

    /**
     * Goes to the connected receiver; with no session it is dropped.
     */
    public synchronized void sendMessage(String message) {
    }

    public synchronized Double getVolume() {
        return volume;
    }

    public synchronized void setVolume(double volume) {
        this.volume = volume;
    }
}
