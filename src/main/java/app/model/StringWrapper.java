/*
 * Holds a single mutable string, text, in a model object.
 */
package app.model;

public final class StringWrapper extends BaseModel {
    public String text;

    public StringWrapper(String text) {
        this.text = text;
    }
}
