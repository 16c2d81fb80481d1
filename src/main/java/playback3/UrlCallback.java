/*
 * A single-method callback that receives a url string.
 */
package playback3;

public interface UrlCallback {

    void onUrl(String url);
}
