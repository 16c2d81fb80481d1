/*
 * Empty type returned by PlayerAdapter.getSession, which returns null rather than an instance.
 */
package player.adapter;

public class Session {
}
