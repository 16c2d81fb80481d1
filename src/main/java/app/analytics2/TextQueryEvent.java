/*
 * Analytics event that holds one mutable query string and nothing else.
 */
package app.analytics2;

import app.analytics.AnalyticsEvent;

public final class TextQueryEvent extends AnalyticsEvent {
    public String query;

    public TextQueryEvent(String query) {
        this.query = query;
    }
}
