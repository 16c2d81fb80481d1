package playerevents

/**
 * What a player screen hears from its player (PlayerFragment.onPlayerEvent): LOADED once the
 * stream is ready to play.
 */
enum class PlayerEvent {
    LOADED
}
