package firebase

import app.config.FirebaseConfigManager
import app.playback.TrackConstraints

/**
 * The limits of the player's video tracks (least size and bitrate, most bitrate; 0 sets none), from
 * the remote config.
 */
class AdManagerFactory(private val configManager: FirebaseConfigManager) {

    fun create(): TrackConstraints {
        val config = configManager.getRemoteConfig()
        return TrackConstraints(config.getLong("player_min_width").toInt(), config.getLong("player_min_height").toInt(),
            config.getLong("player_min_bitrate").toInt(), config.getLong("player_max_bitrate").toInt())
    }
}
