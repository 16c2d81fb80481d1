package app.model;

import app.analytics.AnalyticsEvent;

/**
 * Common base type of the app's model classes.
 */
public class BaseModel extends AnalyticsEvent {
}
