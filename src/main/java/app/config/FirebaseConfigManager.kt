package app.config

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app's remote flags (Firebase Remote Config) for a screen.
 */
class FirebaseConfigManager(private val activity: Activity) {
    fun getRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
