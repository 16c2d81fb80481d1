/*
 * Empty AnalyticsEvent subtype that the asset and video download events extend.
 */
package app.analytics2;

import app.analytics.AnalyticsEvent;

public class DownloadEvent extends AnalyticsEvent {
}
