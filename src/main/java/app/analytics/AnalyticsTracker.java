package app.analytics;

import android.content.Context;

import analytics.EventHandler;

import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

import com.fenvatix.sdk.model.config.AnalyticsConfig;

import app.indexing.AppIndexer;
import app.sdk.SdkCore;

import com.google.firebase.appindexing.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.event.ScreenName;
import model.PlaceholderItem;
import model.TitleItem;
import plugin.Plugin;
import tracking.EventTracker;
import tracking.TrackingManager;

/**
 * The SDK's analytics manager: it hands each event to every service of the analytics config that
 * accepts it. The services are taken from the config by initialize (once the config is loaded);
 * events tracked before that reach no service. The config's Valnora set-up starts Valnora's session
 * tracking (tracking.TrackingManager and its request queue) there too. The title that the player
 * opens (its TitleItem) is indexed (app.indexing.AppIndexer) until the player lets it go (its
 * PlaceholderItem).
 */
public class AnalyticsTracker extends ErrorTracker implements EventTracker {

    public final Context context;

    public final AnalyticsConfig config;

    public List<EventHandler> handlers = new ArrayList<>();

    private final AppIndexer indexer = new AppIndexer(SdkCore.getInstance().getConfigManager());

    private Action watching;

    public AnalyticsTracker(Context context, AnalyticsConfig config, ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.AnalyticsManager);
        this.context = context;
        this.config = config;
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    public void initialize() {
        List<EventHandler> providers = config != null ? config.getProviders() : null;
        handlers = providers != null ? providers : new ArrayList<>();
        if (providers != null && config.getValnoraInitConfig() != null) {
            TrackingManager tracking = TrackingManager.getInstance();
            tracking.setContext(context);
            tracking.setPlugin(new Plugin());
            tracking.start(ScreenName.start.getNameValue(), new HashMap<>(), null);
        }
    }

    public void trackEvent(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        if (event instanceof TitleItem && ((TitleItem) event).title != null) {
            indexer.endAction(context, watching);
            watching = indexer.buildTitleAction(((TitleItem) event).title);
            indexer.startAction(context, watching);
        } else if (event instanceof PlaceholderItem) {
            indexer.endAction(context, watching);
            watching = null;
        }
        for (EventHandler handler : handlers) {
            if (handler.accepts(event)) {
                handler.handleEvent(event);
            }
        }
    }

    @Override
    public void track(AnalyticsEvent event) {
        trackEvent(event);
    }

    public void trackUserInfo(AnalyticsEvent event) {
        trackEvent(event);
    }

    public void sendEvent(AnalyticsEvent event) {
        trackEvent(event);
    }
}
