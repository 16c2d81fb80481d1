package locale;

import app.analytics.AnalyticsEvent;

/**
 * An event about the user's language choice.
 */
public class LocaleEvent extends AnalyticsEvent {
}
