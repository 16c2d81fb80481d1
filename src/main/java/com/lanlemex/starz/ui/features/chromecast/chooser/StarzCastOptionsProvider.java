/*
 * Supplies the Cast framework's options from two static fields, which the app sets through
 * Companion before the framework asks for options. getCastOptions uses targetActivity twice: once
 * as the notification's target activity and once as the expanded controller activity. It pairs
 * those media options with the receiver application id in applicationId.
 */
package com.lanlemex.starz.ui.features.chromecast.chooser;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

public final class StarzCastOptionsProvider implements OptionsProvider {
    /**
     * Read at each getCastOptions call, so it only takes effect if it is set before that call.
     */
    public static String applicationId;
    public static Class<?> targetActivity;
    public static final Companion Companion = new Companion();

    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder builder = new NotificationOptions.Builder();
        // When targetActivity is null, null is passed as the class name for both the notification
        // target and the expanded controller.
        Class<?> activity = StarzCastOptionsProvider.targetActivity;
        NotificationOptions notificationOptions = builder
                .setTargetActivityClassName(activity != null ? activity.getName() : null).build();
        CastMediaOptions.Builder mediaBuilder = new CastMediaOptions.Builder().setNotificationOptions(notificationOptions);
        Class<?> expandedActivity = StarzCastOptionsProvider.targetActivity;
        CastMediaOptions mediaOptions = mediaBuilder
                .setExpandedControllerActivityClassName(expandedActivity != null ? expandedActivity.getName() : null)
                .build();
        return new CastOptions.Builder().setReceiverApplicationId(applicationId).setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }

    /**
     * Setters for the two shared static fields. The instance holds no state of its own.
     */
    public static final class Companion {
        public Companion() {}

        public final void setApplicationId(String appId) {
            StarzCastOptionsProvider.applicationId = appId;
        }

        public final void setTargetActivity(Class<?> activity) {
            StarzCastOptionsProvider.targetActivity = activity;
        }
    }
}
