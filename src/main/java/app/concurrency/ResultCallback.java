/*
 * Receives a Boolean outcome together with a URL and a splash timeout.
 */
package app.concurrency;

public interface ResultCallback {
    void onResult(Boolean result, String url, int splashTimeout);
}
