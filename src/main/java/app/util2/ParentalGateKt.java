/*
 * Answers two gate questions: whether the current session is held to age-restricted content,
 * judged from the SDK login state and the user's parental control setting, and whether the splash
 * video should play, judged from a boolean resource and device support.
 */
package app.util2;

import android.content.Context;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserSettings;
import com.fenvatix.sdk.utils.DeviceUtils;

import app.manager.UserApi;
import app.resources2.SdkFacade;

import kotlin.jvm.internal.Intrinsics;

public final class ParentalGateKt {

    public static final boolean isUnderAgeRestricted(SdkFacade sdkFacade) {
        if ((sdkFacade != null ? sdkFacade.getLoginState() : null) != UserApi.UserStatus.NOT_LOGGED_IN) {
            User user = sdkFacade != null ? sdkFacade.getUser() : null;
            String parentalControl = null;
            if (user != null) {
                UserSettings userSettings = user.getSettings();
                parentalControl = userSettings != null ? userSettings.getParentalControl() : null;
            }
            // Only a parental control value of exactly "18" lifts the restriction; a missing user,
            // missing settings or a null facade all reach this test with null and so return true.
            if (!Intrinsics.areEqual(parentalControl, "18")) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isSplashVideoEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getResources().getBoolean(R.bool.play_video_on_splash) && DeviceUtils.isSupported();
    }
}
