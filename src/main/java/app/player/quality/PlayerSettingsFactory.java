/*
 * Returns a new PlayerSettingsFragment with no arguments on each call.
 */
package app.player.quality;

public final class PlayerSettingsFactory {
    public static final PlayerSettingsFragment newInstance() {
        return new PlayerSettingsFragment();
    }
}
