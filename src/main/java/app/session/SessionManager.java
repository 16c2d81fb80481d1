package app.session;

import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import tracking.TrackingPresenter;

/**
 * The SDK's tracking manager: keeps the app session (its context id, the device type, and when
 * it was last active) in the session store that the trackers read.
 */
public class SessionManager extends ErrorTracker implements TrackingPresenter {

    public final SessionStore store;

    public SessionManager(SessionStore store, String identifier, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.TrackingManager);
        this.store = store;
        store.setContextId(identifier);
        store.updateLastActive();
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }
}
