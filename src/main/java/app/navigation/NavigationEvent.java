package app.navigation;

import com.lanlemex.starz.ui.features.live.model.LiveEvent;

import app.analytics.AnalyticsEvent;

/**
 * The user opened a live event of the live tab: the event, its status and its channel.
 */
public class NavigationEvent extends AnalyticsEvent {
    public NavigationEvent(LiveEvent event) {
        hashMap.put("event_title", event.getTitle());
        hashMap.put("event_status", event.getStatus());
        hashMap.put("channel", event.getChild_slug());
    }
}
