package app.core;

import app.network2.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule of the tracking request queue (app.network2.RequestDispatcher). Until it is initialized it
 * holds every request back (STOP); then it sees each request before it goes (apply, which hands it
 * to onEvent) and may drop it (status REMOVE). Its listeners hear when it is ready, so that the
 * queue sends what it held.
 */
public abstract class BasePresenter {

    public static final int EXECUTE = 0;
    public static final int STOP = 1;
    public static final int REMOVE = 2;

    public interface TransformListener {
        void onUpdate(BasePresenter transform);
    }

    protected boolean holding = true;
    protected int status = EXECUTE;
    private final List<TransformListener> listeners = new ArrayList<>(1);

    public void addListener(TransformListener listener) {
        listeners.add(listener);
    }

    /**
     * The rule is ready: requests pass from now on, and the ones held so far are released.
     */
    public void initialize() {
        holding = false;
        for (TransformListener listener : new ArrayList<>(listeners)) {
            listener.onUpdate(this);
        }
    }

    public boolean isHolding(HttpRequest request) {
        return holding;
    }

    public void apply(HttpRequest request) {
        onEvent(request);
    }

    public int getStatus() {
        return status;
    }

    public void onEvent(HttpRequest request) {
    }
}
