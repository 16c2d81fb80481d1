package app.analytics2;

import app.events.AnalyticsEvent;

/**
 * Analytics event holding the text query as given; it may be null.
 */
public final class TextQueryEvent extends AnalyticsEvent {
    public String query;

    public TextQueryEvent(String query) {
        this.query = query;
    }
}
