/*
 * Read-only header container that also reports a reason string.
 */
package app.http;

public interface ReasonHolder extends HeaderContainer  {
    String getReason();
}
