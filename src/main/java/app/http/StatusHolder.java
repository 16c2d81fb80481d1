/*
 * Writable message whose status code and reason can both be set.
 */
package app.http;

public interface StatusHolder extends MessageWriter, ReasonHolder {
    void setStatus(short statusCode);
    void setReason(String reason);
}
