package plugin;

/**
 * The analytics plugin that session tracking (tracking.TrackingManager) works for; the manager
 * starts only once one is set.
 */
public class Plugin {
}
