package app.questionnaire

import android.app.Activity
import app.config.FirebaseConfigManager

/**
 * Whether a purchase's thank-you leads on to the questionnaire: the remote flag
 * "questionnaire_enabled", read each time a thank-you screen creates the manager.
 */
class QuestionnaireManager(activity: Activity?) {

    init {
        activity?.let { enabled = FirebaseConfigManager(it).getRemoteConfig().getBoolean("questionnaire_enabled") }
    }

    companion object Config {
        private var enabled = false

        @JvmStatic
        fun isEnabled() = enabled
    }

    /** The same flag, under the name that the mobile-lite thank-you reads it by. */
    object State {
        fun isEnabled() = Config.isEnabled()
    }
}
