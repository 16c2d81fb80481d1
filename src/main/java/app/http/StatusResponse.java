/*
 * Writable message with a short status code and reason text; they start as 0 and null, and the
 * setters store values as given.
 */
package app.http;

public class StatusResponse extends AbstractMessage implements StatusHolder {
    public short status;
    public String reason;

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public void setStatus(short statusCode) {
        status = statusCode;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }
}
