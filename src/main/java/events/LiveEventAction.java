package events;

import com.lanlemex.starz.ui.features.live.model.LiveEvent;

import app.analytics.AnalyticsEvent;

/**
 * A live event was played from its prompt: the event and its channel.
 */
public class LiveEventAction extends AnalyticsEvent {
    public LiveEventAction(LiveEvent event) {
        hashMap.put("event_title", event.getTitle());
        hashMap.put("event_status", event.getStatus());
        hashMap.put("channel", event.getChild_slug());
        hashMap.put("addon_name", event.getParent_slug());
    }
}
