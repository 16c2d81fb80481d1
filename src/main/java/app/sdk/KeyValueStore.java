/*
 * Minimal string-to-string storage contract with one put and one get.
 */
package app.sdk;

public interface KeyValueStore {

    void putValue(String key, String value);

    String getValue(String key);
}
