package app.config;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Gives the screens the app's Remote Config values (the library's single instance).
 */
public final class FirebaseConfigManager {
    public final Activity activity;

    public FirebaseConfigManager(Activity activity) {
        this.activity = activity;
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    public FirebaseRemoteConfig config() {
        return getRemoteConfig();
    }
}
