package analytics;

import com.fenvatix.sdk.model.peg.User;

import app.analytics.AnalyticsEvent;

/**
 * An action the user took while watching (the player's next-episode button): its category and
 * action, with its label.
 */
public class UserActionEvent extends AnalyticsEvent {

    public enum Category {
        Consuming_content
    }

    public enum Action {
        selected_next_episode_button
    }

    public UserActionEvent(String category, String action, String label, User user, String networkType, boolean authenticated) {
        super(category, action, label, user, networkType, authenticated);
    }
}
