/*
 * Adds header and content mutators to the read-only header container.
 */
package app.http;

public interface MessageWriter extends HeaderContainer{
    void addHeader(String name, String value);
    void setContent( byte[] data);
}
