/*
 * Holds a pair of mutable strings, a key and a value.
 */
package app.model;

public final class StringPair extends BaseModel {
    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
