/*
 * Packs a deep-link target into extras on an intent for the main screen, and once that screen
 * runs, reads the same keys back to pick a menu item and navigate. The open helpers and
 * showMessage each fill one slot through startMainActivity$default, whose bit mask decides which
 * arguments fall back to defaults. startMainActivity writes the extras and starts the activity as
 * a new task. The key strings written here and read in handleDeepLink must stay identical.
 * handleDeepLink acts on at most one target: the detail bundle first, else the channel bundle,
 * else the section id.
 */
package app.deeplink3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.navigation.NavController;

import app.channel.Channel;
import app.detail.TitleDetailNavigation;
import app.home.HomeNavItem;
import app.util2.ParentalGateKt;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starz.ui.features.settings.menu.SettingsFragment;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import navigation.ChannelNavigator;

import kotlin.Unit;

public final class DeepLinkNavigator {
    public static final DeepLinkNavigator INSTANCE = new DeepLinkNavigator();

    public final void startMainActivity(Context context, Integer num, Integer num2, Bundle bundle, Bundle bundle2, String str, Boolean bool) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK with CLEAR_TASK makes the main screen the only activity in a fresh task, and
        // NEW_TASK lets a non-activity context start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("DEEP_LINKING_MENU_ID", num);
        intent.putExtra("section_id", num2);
        intent.putExtra("DEEP_LINKING_DETAIL_BUNDLE", bundle);
        intent.putExtra("DEEP_LINKING_CHANNEL_BUNDLE", bundle2);
        // The sub-section and login flag are added only when given, and the Boolean is stored as a
        // primitive boolean extra.
        if (str != null) {
            intent.putExtra("ARGUMENT_FOCUS_SUB_SECTION", str);
        }
        if (bool != null) {
            intent.putExtra("ARGUMENT_IS_LOGIN_OR_SIGNUP", bool.booleanValue());
        }
        // With the splash video enabled, the start uses a fade-in/fade-out transition. A null
        // context starts nothing.
        if (context != null && ParentalGateKt.isSplashVideoEnabled(context)) {
            context.startActivity(intent, ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        } else if (context != null) {
            context.startActivity(intent);
        }

    }

    public final void openSection(Context context, Object obj, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, MainActivity.class);
        // Any Serializable value, including a boxed Integer, is stored under section_id, which
        // handleDeepLink reads back with getSerializableExtra. A null obj adds no section.
        if (obj instanceof Serializable) {
            intent.putExtra("section_id", (Serializable) obj);
        } else if (obj instanceof Integer) {
            intent.putExtra("section_id", ((Number) obj).intValue());
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Call this with the intent built by startMainActivity or openSection. A null intent selects
     * no menu item and navigates nowhere.
     */
    public final void handleDeepLink(MainActivity mainActivity, Intent intent, NavController navController) {
        Unit unit = null;
        // When the extra is absent, the id defaults to com.facebook.R.id.home, so a non-null
        // intent always selects some menu item.
        Integer num2 = intent != null ? Integer.valueOf(intent.getIntExtra("DEEP_LINKING_MENU_ID", com.facebook.R.id.home)) : null;
        if (num2 != null) {
            // For the account item, the section and the focused sub-section are stored on
            // SettingsFragment's shared arguments before the item is selected, so the settings
            // screen can find them once it is shown.
            if (num2.intValue() == R.id.account) {
                int intExtra = intent.getIntExtra("section_id", HomeNavItem.HOME.ordinal());
                SettingsFragment.SectionArguments sectionArguments = SettingsFragment.arguments;
                sectionArguments.setSection(intExtra);
                sectionArguments.setFocusSubSection(intent.getStringExtra("ARGUMENT_FOCUS_SUB_SECTION"));
            }
            if (mainActivity != null) {
                mainActivity.selectMenuItem(num2);
            }
        }

        Bundle bundleExtra = intent != null ? intent.getBundleExtra("DEEP_LINKING_DETAIL_BUNDLE") : null;
        // The detail bundle takes precedence over the channel bundle, which takes precedence over
        // section_id, so only one navigation happens.
        if (bundleExtra != null) {
            if (navController != null) {
                navController.navigate(R.id.actionToDetail, bundleExtra);
            }
        } else {
            Bundle bundleExtra2 = intent != null ? intent.getBundleExtra("DEEP_LINKING_CHANNEL_BUNDLE") : null;
            if (bundleExtra2 != null) {
                if (navController != null) {
                    navController.navigate(R.id.actionToChannel, bundleExtra2);
                }
            } else {
                boolean z = false;
                if (intent != null) {
                    z = intent.hasExtra("section_id");
                }

                if (z) {
                    Bundle bundle = new Bundle();
                    // A section stored as an Integer or another Serializable comes back here as a
                    // Serializable. The int fallback uses HOME's ordinal as its default.
                    Serializable serializableExtra = intent.getSerializableExtra("section_id");
                    if (serializableExtra != null) {
                        bundle.putSerializable("section_id", serializableExtra);
                        unit = Unit.INSTANCE;
                    }

                    // Falls back to the int form when the extra is not serializable
                    if (unit == null) {
                        bundle.putInt("section_id", intent.getIntExtra("section_id", HomeNavItem.HOME.ordinal()));
                    }

                    if (navController != null) {
                        // Setting the current graph again with this bundle as start arguments
                        // gives the start destination the section_id, for example section_id=2.
                        navController.setGraph(navController.getGraph(), bundle);
                    }
                }

            }
        }
    }

    /**
     * This mirrors Kotlin default arguments: bits 2 (num) through 64 (bool) of i each mark one
     * parameter to replace. num defaults to com.facebook.R.id.home, the rest default to null, and
     * obj is unused.
     */
    public static void startMainActivity$default(DeepLinkNavigator deepLinkNavigator, Context context, Integer num, Integer num2, Bundle bundle, Bundle bundle2, String str, Boolean bool, int i, Object obj) {
        deepLinkNavigator.startMainActivity(context, ((i & 2) != 0) ? Integer.valueOf(com.facebook.R.id.home) : num, ((i & 4) != 0) ? null : num2, ((i & 8) != 0) ? null : bundle, ((i & 16) != 0) ? null : bundle2, ((i & 32) != 0) ? null : str, ((i & 64) != 0) ? null : bool);
    }

    /**
     * The main screen on its home tab.
     */
    public static void startMainActivity(Context context) {
        // Mask 126 is 2+4+8+16+32+64, so every argument takes its default.
        startMainActivity$default(INSTANCE, context, null, null, null, null, null, null, 126, null);
    }

    /**
     * Opens the main screen on the home tab's section at that index (a HomeNavItem ordinal); the
     * message is the router's and is not shown.
     */
    public final void showMessage(Context context, Integer section, String message) {
        // Mask 122 is 126 minus 4, so only the section is kept.
        startMainActivity$default(this, context, null, section, null, null, null, null, 122, null);
    }

    public final void openChannel(Context context, Channel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        // Mask 110 is 126 minus 16, so only the channel bundle is kept, which handleDeepLink sends
        // to actionToChannel.
        startMainActivity$default(this, context, null, null, null, ChannelNavigator.instance.toBundle(channel, null), null, null, 110, null);
    }

    /**
     * Mask 118 is 126 minus 8, so only the detail bundle is kept, which handleDeepLink sends to
     * actionToDetail. The four title helpers below differ only in the values they pass to
     * buildArguments.
     */
    public final void openTrailer(Context context, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        startMainActivity$default(this, context, null, null, TitleDetailNavigation.buildArguments(TitleDetailNavigation.INSTANCE, title, null, null, null, true, false, 0, 0, null, false, null, null, 4078, null), null, null, null, 118, null);
    }

    public final void openTitle(Context context, String title, boolean isPlay) {
        Intrinsics.checkNotNullParameter(title, "title");
        // isPlay is passed on into the detail arguments. The other flags stay false.
        startMainActivity$default(this, context, null, null, TitleDetailNavigation.buildArguments(TitleDetailNavigation.INSTANCE, title, null, null, null, false, false, 0, 0, null, isPlay, null, null, 3582, null), null, null, null, 118, null);
    }

    public final void openTitleAtPosition(Context context, String title, int seasonNumber, int episodeNumber) {
        Intrinsics.checkNotNullParameter(title, "title");
        // The season and episode numbers go into the detail arguments. openTitleDetails builds the
        // same shape with both set to 0.
        startMainActivity$default(this, context, null, null, TitleDetailNavigation.buildArguments(TitleDetailNavigation.INSTANCE, title, null, null, null, false, true, seasonNumber, episodeNumber, null, false, null, null, 3870, null), null, null, null, 118, null);
    }

    public final void openTitleDetails(Context context, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        startMainActivity$default(this, context, null, null, TitleDetailNavigation.buildArguments(TitleDetailNavigation.INSTANCE, title, null, null, null, false, true, 0, 0, null, false, null, null, 4062, null), null, null, null, 118, null);
    }
}
