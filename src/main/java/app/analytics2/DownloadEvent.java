package app.analytics2;

import app.events.AnalyticsEvent;

/**
 * Shared base for download events; it adds no fields.
 */
public class DownloadEvent extends AnalyticsEvent {
}
