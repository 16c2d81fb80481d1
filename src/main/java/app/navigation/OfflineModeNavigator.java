package app.navigation;

import android.content.Context;
import android.content.Intent;

import com.lanlemex.starz.ui.features.offline.OfflineModeActivity;

/**
 * Navigator that launches the {@link OfflineModeActivity}.
 */
public final class OfflineModeNavigator {

    public static final OfflineModeNavigator instance = new OfflineModeNavigator();

    /**
     * Launches the offline mode activity in a fresh task; does nothing without a context.
     */
    public final void openOfflineMode(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OfflineModeActivity.class);
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK with it removes
        // every activity already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
