/*
 * A Launchable whose handle does nothing with the context or the analytics tracker.
 */
package actions;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.launch.Launchable;

import org.jetbrains.annotations.NotNull;

public final class HelpSettingsHandler extends Launchable {
    @Override
    public void handle(@NotNull Context context, @NotNull AnalyticsTracker analyticsTracker) {
    }
}
