/*
 * Analytics event holding a single mutable query string.
 */
package app.analytics2;

import app.analytics.AnalyticsEvent;

public final class TextSearchEvent extends AnalyticsEvent {
    public String query;

    public TextSearchEvent(String query) {
        this.query = query;
    }
}
