/*
 * Opens the downloads screen through a Navigation component action and passes an offline flag in
 * the argument bundle; the destination reads the flag under the same key that getOfflineArgKey
 * returns.
 */
package app.downloads.list;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;

import com.lanlemex.shoq.R;

public final class DownloadsNavigator {

    public static final DownloadsNavigator INSTANCE =
            new DownloadsNavigator();

    public static final String OFFLINE_ARG_KEY = "isOffline";

    public final String getOfflineArgKey() {
        return OFFLINE_ARG_KEY;
    }

    public final void navigateToDownloads(
            boolean isOffline,
            @NonNull NavController navController
    ) {

        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putBoolean(OFFLINE_ARG_KEY, isOffline);

        // The action id is fixed, so the current destination must define this action or
        // NavController.navigate throws.
        navController.navigate(
                R.id.action_to_downloads,
                bundle
        );
    }
}
