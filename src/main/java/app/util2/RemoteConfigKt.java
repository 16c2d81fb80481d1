package app.util2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.collections.m_2;

public final class RemoteConfigKt {

    public static final boolean getRemoteFlag(FirebaseRemoteConfig rc, String key) {
        m_2.f(rc, "remoteConfig");
        m_2.f(key, "key");
        // A missing key reads as Firebase's default boolean, false.
        return rc.getBoolean(key);
    }
}
