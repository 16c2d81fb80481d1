/*
 * Contract for recording when the session was last active and its context id, and for reading back
 * the last-active value.
 */
package app.session;

public interface SessionStore {

    void updateLastActive();

    void setContextId(String contextId);

    Long getLastActiveId();
}
