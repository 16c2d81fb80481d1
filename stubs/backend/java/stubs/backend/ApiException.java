/*
 * Stand-in for the app's REST backend: an error answer that an endpoint throws; the router sends
 * it in the error body shape that the app parses (see Reply.error).
 */
package stubs.backend;

public final class ApiException extends RuntimeException {

    public final int status;
    public final String code;

    public ApiException(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
