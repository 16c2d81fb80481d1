package events;

import app.analytics.AnalyticsEvent;

/**
 * Playback started: its kind ("live" or "catchup"), the title, its id, the episode, the add-on,
 * whether it plays offline, the channel and where it was started from.
 */
public class PlayerEvent extends AnalyticsEvent {
    public PlayerEvent(String playType, String title, String titleId, String episode, String addonName,
                       boolean offline, String channel, String source) {
        hashMap.put("play_type", playType);
        hashMap.put("title", title);
        hashMap.put("title_id", titleId);
        hashMap.put("episode", episode);
        hashMap.put("addon_name", addonName);
        hashMap.put("offline", offline);
        hashMap.put("channel", channel);
        hashMap.put("source", source);
    }
}
