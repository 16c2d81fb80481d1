package app.navigation;

import com.lanlemex.starz.ui.features.live.model.LiveEvent;

import com.fenvatix.sdk.model.peg.User;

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

    /**
     * The user went to a screen (the player's next episode): the screen, the action and its label.
     */
    public NavigationEvent(String screen, String action, String label, User user, String networkType, boolean authenticated) {
        super(screen, action, label, user, networkType, authenticated);
    }
}
