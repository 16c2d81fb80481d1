package app.prefs;

public interface KeyValueStore {
    /**
     * Stores the value under the key.
     */
    void put(String key, Object value);

    /**
     * Removes the value stored under the key.
     */
    void remove(String key);

    /**
     * Clear all key-value pairs
     */
    void clear();

    /**
     * Async result: success carries a result and message, failure only a message.
     */
    interface ValueCallback<T> {
        void onResult(T result, String message);

        void onFailure(String message);
    }
}
