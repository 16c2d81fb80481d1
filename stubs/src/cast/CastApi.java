/*
 * Stand-in for the Cast session API that the app's cast provider (cast.CastProvider) talks to.
 * The Cast framework is not served and a Cast receiver is a device, so this plain stand-in keeps
 * the session on this machine: connect() joins the stand-in receiver (CastReceiver) when one is on
 * the network, else the session stays disconnected; messages go to the joined receiver (dropped
 * while disconnected) and its answers come back through the listeners; close() ends the session
 * and tells the listeners (onPause).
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

    private CastReceiver receiver;

    /**
     * Must come before getInstance; each app start makes its session API.
     */
    public static synchronized void initialize(Context context, String namespace) {
        instance = new CastApi(namespace);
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
     * Joins the receiver on the network, if there is one; the listeners hear that the session is
     * ready.
     */
    public synchronized void connect() {
        receiver = CastReceiver.find();
        if (receiver == null) {
            sessionId = null;
            return;
        }
        sessionId = java.util.UUID.randomUUID().toString();
        receiver.attach(this::deliver);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            for (MessageListener listener : listeners()) {
                listener.onReady();
            }
        });
    }

    public void close() {
        synchronized (this) {
            if (sessionId == null) {
                return;
            }
            receiver.detach();
            receiver = null;
            sessionId = null;
        }
        for (MessageListener listener : listeners()) {
            listener.onPause();
        }
    }

    private synchronized List<MessageListener> listeners() {
        return new ArrayList<>(listeners);
    }

    private void deliver(String message) {
        for (MessageListener listener : listeners()) {
            listener.onMessage(message);
        }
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
    public void sendMessage(String message) {
        CastReceiver to;
        synchronized (this) {
            to = receiver;
        }
        if (to != null) {
            to.receive(message);
        }
    }

    public synchronized Double getVolume() {
        return volume;
    }

    public synchronized void setVolume(double volume) {
        this.volume = volume;
    }
}
