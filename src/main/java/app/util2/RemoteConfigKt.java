/*
 * Reads a boolean flag from Firebase Remote Config by key, after rejecting null arguments.
 */
package app.util2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigKt {

    public static final boolean getRemoteFlag(FirebaseRemoteConfig rc, String key) {
        Intrinsics.checkNotNullParameter(rc, "remoteConfig");
        Intrinsics.checkNotNullParameter(key, "key");
        return rc.getBoolean(key);
    }
}
