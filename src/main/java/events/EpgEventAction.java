package events;

import com.lanlemex.starz.ui.features.live.model.LiveEvent;

import app.analytics.AnalyticsEvent;

/**
 * The user went to buy the add-on of a live event from its prompt: the event and its add-on.
 */
public class EpgEventAction extends AnalyticsEvent {
    public EpgEventAction(LiveEvent event) {
        hashMap.put("event_title", event.getTitle());
        hashMap.put("channel", event.getChild_slug());
        hashMap.put("addon_name", event.getParent_slug());
    }
}
