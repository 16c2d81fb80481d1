package app.launch;

import android.content.Context;

import app.analytics.AnalyticsTracker;

/**
 * An action to run on a click or once playback checks pass: a settings entry, a local player
 * start or a cast. handle runs it with the screen's context and the app's analytics tracker.
 */
public abstract class Launchable {

    public abstract void handle(Context context, AnalyticsTracker analyticsTracker);
}
