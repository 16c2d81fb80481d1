/*
 * Decides whether an incoming intent carries a link for the app and, if so, hands it to a
 * DeepLinkRouter. handleIntent wires the running application's SDK pieces into a DeepLinkHandler
 * and a router. It then tries the intent's own URI first and the launch-extras link second, and
 * returns true only when one of them was routed.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.resources2.SdkFacade;
import mvp.BaseView;
import com.lanlemex.starz.StarzApplication;
import com.lanlemex.starzconnect.ConnectApplication;
import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeepLinkLauncher {
    public final boolean handleIntent(Context context, Intent intent, BaseView view) {
        Intrinsics.checkNotNullParameter(context, "context");
        // With no application instance, every SDK-derived argument below becomes null instead of
        // failing.
        ConnectApplication application = StarzApplication.Companion.getInstance();

        SdkFacade sdkFacade = application != null ? application.getSdk() : null;

        DeepLinkHandler resolver = new DeepLinkHandler(
                sdkFacade != null ? sdkFacade.getLoginState() : null,
                sdkFacade != null ? sdkFacade.getUser() : null,
                sdkFacade != null ? sdkFacade.getNetworkStatus() : null,
                sdkFacade != null ? sdkFacade.getSessionManager() : null,
                sdkFacade != null ? sdkFacade.getAnalytics() : null,
                sdkFacade != null ? sdkFacade.getPlaybackSession() : null,
                sdkFacade != null ? sdkFacade.getGeoManager() : null,
                sdkFacade != null ? sdkFacade.getChannelManager() : null,
                null, view, 256, null);

        // The dialog manager is passed only when the context is an AppCompatConnectActivity; any
        // other context gives the router a null navigator.
        DeepLinkRouter router = new DeepLinkRouter(
                context,
                resolver,
                (context instanceof AppCompatConnectActivity ? (AppCompatConnectActivity) context : null) != null
                        ? ((AppCompatConnectActivity) context).getDialogManager()
                        : null,

                sdkFacade != null ? sdkFacade.getGeoManager() : null,
                sdkFacade != null ? sdkFacade.getLoginState() : null,
                sdkFacade);

        if (router.hasDeepLink(intent)) {
            router.routeIntent(intent);
            return true;
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                DeepLinkRouter.Companion companion = DeepLinkRouter.companion;
                String string = extras.getString(companion.getAppLaunchKey());
                // A missing or blank launch link counts as no link, so the method falls through to
                // false.
                if (string != null && !StringsKt.isBlank(string)) {
                    // Only the link reaches routeFromBundle, copied under the URI key into a new
                    // bundle; the intent's other extras are left behind.
                    Bundle bundle = new Bundle();
                    bundle.putString(companion.getUriKey(), string);
                    router.routeFromBundle(bundle);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bit 2 of mask replaces intent with null and bit 4 replaces the view with null; marker is
     * ignored. With mask 6 it calls handleIntent(context, null, null).
     */
    public static boolean handleIntentWithDefaults(DeepLinkLauncher deepLinkLauncher, Context context, Intent intent, BaseView baseView, int mask, Object marker) {
        if ((mask & 2) != 0) {
            intent = null;
        }
        if ((mask & 4) != 0) {
            baseView = null;
        }
        return deepLinkLauncher.handleIntent(context, intent, baseView);
    }
}
