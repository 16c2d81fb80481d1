/*
 * A process-wide singleton that starts an event session once and passes events and errors on to
 * registered listeners. setContext and setPlugin must be called before start, which otherwise logs
 * and returns. The first start marks the shared TrackerState active, builds a RequestDispatcher
 * with its transforms, drops queued messages and sends the event. Later starts only report the
 * category to listeners as an error. sendEvent opens a PreferenceSessionStore and stamps it with
 * the device id before notifying listeners.
 */
package tracking;

import android.content.Context;

import app.network2.RequestDispatcher;
import app.session.PreferenceSessionStore;
import app.session.SessionStore;

import callback.CanPlaybackCallback;

import plugin.Plugin;

import presenter.ContextPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.logging.AppLogger;
import util.DeviceInfo;

public class TrackingManager {

    public interface TrackerListener {
        void onError(String e);
        void onEvent(String category, Map<String, String> actionParams, String nid);
    }

    public static final TrackingManager INSTANCE = new TrackingManager();
    /**
     * Set to true by getInstance and never reset here.
     */
    public static boolean instanceRequested = false;
    /**
     * Created lazily by the first queueMessage and set back to null by the first start.
     */
    public List<String> pendingMessages;
    public RequestDispatcher eventQueue;
    public SessionStore sessionStore;
    public List<TrackerListener> listeners = new ArrayList<>();
    public TrackerState state = new TrackerState();
    public Context context;
    public Plugin plugin;
    /**
     * Optional; when set, it is added to the dispatcher before the ContextPresenter transform.
     */
    public CanPlaybackCallback settings;

    public static TrackingManager getInstance() {
        instanceRequested = true;
        return INSTANCE;
    }

    public void queueMessage(String message) {
        if (pendingMessages == null) {
            pendingMessages = new ArrayList<>(1);
        }

        pendingMessages.add(message);
    }

    public void start(String category, Map<String, String> actionParams, String nid) {
        if (this.context == null) {
            AppLogger.d("Context is null, have the context been set?");

            return;
        }

        if (this.plugin == null) {
            AppLogger.d("Plugin is null, have the plugin been set?");

            return;
        }

        // Only the first start sets up the queue; later calls just notify the listeners.
        if (!this.getState().isActive()) {
            this.getState().setActive(true);

            this.eventQueue = new RequestDispatcher();

            if (this.settings != null) {
                this.eventQueue.addTransform(this.settings);
            }

            this.eventQueue.addTransform(new ContextPresenter(context));

            this.pendingMessages = null;

            this.sendEvent(category, actionParams, nid);
        } else {
            // A second call, such as start("play", ...) after an earlier start, reaches listeners
            // only through onError with "play" as the message.
            this.notifyError(category);
        }
    }

    public void notifyError(String error) {
        for (TrackerListener listener: this.listeners) {
            listener.onError(error);
        }
    }

    public void sendEvent(String category, Map<String, String> actionParams, String nid) {
        // sessionStore stays null until the first sendEvent, so getSessionStart needs an event to
        // have been sent first.
        this.sessionStore = new PreferenceSessionStore(context);
        initSession();

        for (TrackerListener listener: this.listeners) {
            listener.onEvent(category, actionParams, nid);
        }
    }

    public void addListener(TrackerListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Requires sessionStore and context to be set; sendEvent sets the store just before calling
     * this.
     */
    public final void initSession() {
        sessionStore.setContextId(DeviceInfo.getDeviceId(context));
    }

    public List<String> getPendingMessages() {
        return this.pendingMessages;
    }

    public RequestDispatcher getEventQueue() { return this.eventQueue; }

    public TrackerState getState() {
        return this.state;
    }

    public Long getSessionStart() {
        return this.sessionStore.getLastActiveId();
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceId(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPlugin(Plugin plugin) { this.plugin = plugin; }

    public void setSettings(CanPlaybackCallback settings) { this.settings = settings; }
}
