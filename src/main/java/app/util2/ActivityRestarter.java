/*
 * Finds the app's launcher activity through the package manager and restarts the app by starting
 * that activity in a new task and then ending the current process. It also offers a navigation
 * helper that navigates only when the current destination defines the action.
 */
package app.util2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityRestarter {
	public static final Class<? extends Activity> getLaunchActivityClass(Context context) {
		Intent launchIntent = null;
		PackageManager pm = null;
		if (context != null && (pm = context.getPackageManager()) != null) {
			launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
		}

		if (launchIntent != null) {
			try {
				ComponentName comp = launchIntent.getComponent();
				String className;
				if (comp != null && (className = comp.getClassName()) != null) {
					// A class that fails to load yields null, just like a missing launch intent or
					// component.
					return (Class<? extends Activity>) Class.forName(className);
				}
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}


	public static final void restartApp(Context context) {
		if (context != null) {
			final Class<? extends Activity> aClass = getLaunchActivityClass(context);
			if (aClass != null) {
				final Intent intent = new Intent(context, aClass);
				intent.setFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_CLEAR_TASK
						);
				context.startActivity(intent);
				// The activity is started before the process is killed, so the launch request is
				// already sent when this process ends.
				Process.killProcess(Process.myPid());
				System.exit(10);
			}
		}
	}

	public static final void navigateIfAvailable(NavController navController, int actionId) {
		Intrinsics.checkNotNullParameter(navController, "<this>");
		
		NavDestination currentDestination = navController.getCurrentDestination();
		// Checking the current destination's actions first avoids the exception that navigate
		// throws for an action not reachable from here.
		if (currentDestination != null && currentDestination.getAction(actionId) != null) {
			navController.navigate(actionId);
		}
	}
}
