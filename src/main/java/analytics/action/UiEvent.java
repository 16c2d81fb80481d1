package analytics.action;

import com.fenvatix.sdk.model.peg.User;

import app.analytics.AnalyticsEvent;

/**
 * An action the user took on a screen, with its label.
 */
public final class UiEvent extends AnalyticsEvent {
    public UiEvent(String screen, String action, String label, User user, String networkType, boolean authenticated) {
        super(screen, action, label, user, networkType, authenticated);
    }
}
