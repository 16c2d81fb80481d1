/*
 * Restarts the app by starting LauncherActivity as a fresh task, optionally carrying a deep link,
 * and then ending the current process.
 */
package app.account.login;

import android.content.Context;
import android.content.Intent;

import com.lanlemex.starz.ui.features.launcher.LauncherActivity;

import app.deeplink.DeepLinkRouter;

public final class AppRestarter {
    public static final AppRestarter INSTANCE = new AppRestarter();

    public final void restartApp(Context context, String str) {
        Intent intent = new Intent(context, LauncherActivity.class);
        // A null link adds no extra, so the launcher starts without deep-link data.
        if (str != null) {
            intent.putExtra(DeepLinkRouter.companion.getDeepLinkExtraKey(), str);
        }
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(335577088);
        if (context != null) {
            context.startActivity(intent);
        }
        // Runs even when context is null, so the process exits whether or not a launch was
        // requested.
        System.exit(0);
    }

    // Default-argument form: bit 2 of the mask means no deep link was given
    public static void restartApp$default(AppRestarter appRestarter, Context context, String str, int mask, Object marker) {
        appRestarter.restartApp(context, (mask & 2) != 0 ? null : str);
    }
}
