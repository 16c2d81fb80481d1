/*
 * A Launchable whose handle ignores the context and analytics tracker and passes the action
 * straight to ContinueWatchingFragment's companion handleAction, with no arguments.
 */
package actions;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.launch.Launchable;

import com.lanlemex.starz.ui.features.medialist.continuewatching.ContinueWatchingFragment;

import org.jetbrains.annotations.NotNull;

public final class ContinueWatchingHandler extends Launchable {
    @Override
    public void handle(@NotNull Context context, @NotNull AnalyticsTracker analyticsTracker) {
        ContinueWatchingFragment.Companion.handleAction();
    }
}
