package app.signup;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.signup.SignUpActivity;

import dialogs.MessageView;

import entitlement.EntitlementManager;

import location.GeoLocationChecker;

/**
 * Opens the signup screen, but only when the current country is in the supported list.
 */
public final class SignUpNavigator {
    public static final SignUpNavigator INSTANCE = new SignUpNavigator();
    /**
     * The keys are public so the receiving screen can read the extras under the same names.
     */
    public static final String userIdExtra = "EXTRA_USER_ID";
    public static final String deeplinkUriExtra = "EXTRA_DEEPLINK_URI";

    /**
     * Each mask bit matches a parameter position after navigator. 8 stands for userId and 0x10 for
     * deeplinkUri. For example, mask 0x18 opens signup with an empty user id and no deep link. The
     * marker is ignored.
     */
    public static void openSignUpWithDefaults(SignUpNavigator navigator, Context context,
                                              MessageView router, EntitlementManager entitlementManager,
                                              String userId, Uri deeplinkUri, int mask, Object marker) {
        if ((mask & 8) != 0) {
            userId = "";
        }
        if ((mask & 0x10) != 0) {
            deeplinkUri = null;
        }
        navigator.openSignUpIfAvailable(context, router, entitlementManager, userId, deeplinkUri);
    }

    /**
     * With a null context the intent is built but never started.
     */
    public final void openSignUp(Context context, String userId, Uri deeplinkUri) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra(userIdExtra, userId);
        intent.putExtra(deeplinkUriExtra, deeplinkUri);
        if (context != null)
            context.startActivity(intent);
    }

    public final void openSignUpIfAvailable(Context context, MessageView router,
                                            EntitlementManager entitlementManager, String userId, Uri deeplinkUri) {
        // With a null context the country list is null, and the checker receives that null.
        Resources resources = context != null ? context.getResources() : null;
        String[] countriesMobileSupported = resources != null ? resources.getStringArray(R.array.country_codes_iso) : null;
        kotlin.jvm.internal.Intrinsics.checkNotNull(countriesMobileSupported);
        GeoLocationChecker geoLocationChecker = new GeoLocationChecker(countriesMobileSupported, entitlementManager);

        if (geoLocationChecker.isCountrySupported()) {
            openSignUp(context, userId, deeplinkUri);
        } else {
            // An unsupported country shows the geolocation error instead of opening the screen.
            if (router != null) MessageView.DisplayDefaults.showError(router, R.string.geolocation_error, null, false, 0, 14, null);
        }
    }

    public final String getUserIdExtra() {
        return userIdExtra;
    }

    public final String getDeeplinkUriExtra() {
        return deeplinkUriExtra;
    }
}
