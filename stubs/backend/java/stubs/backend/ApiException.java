/*
 * Stand-in for the app's REST backend: an error answer that an endpoint throws; the router sends
 * it in the error body shape that the app parses (see Reply.error).
 */
package stubs.backend;

public final class ApiException extends RuntimeException {

    /*
     * A refusal carries the code that the app names for its case (app.resources2.StringIds'
     * starz_esb_<service>_code_<code>_error, the app.errors *ErrorCodes), so that the app finds
     * the text of its key; a case that the app names no code for takes its service's generic code.
     */
    /** The sign-up service's generic code (ErrorCode.ERROR_SIGNUP_GENERIC_NETWORK). */
    static final String SIGNUP_REFUSED = "570119";
    /**
     * The account service's generic code: its code of the 5701xx group that ends in 99, as the
     * app's generic codes do (ErrorCode 570099, 570399, 570499, 570899).
     */
    static final String ACCOUNT_REFUSED = "570199";
    /** The subscription service's generic code (ErrorCode.ERROR_PAYMENTS_GENERIC_NETWORK). */
    static final String SUBSCRIPTION_REFUSED = "570399";

    public final int status;
    public final String code;
    /** A payment gateway's own code for its refusal (PegErrorV02's paymentGatewayCode), or null. */
    public final String gatewayCode;

    public ApiException(int status, String code, String message) {
        this(status, code, null, message);
    }

    public ApiException(int status, String code, String gatewayCode, String message) {
        super(message);
        this.status = status;
        this.code = code;
        this.gatewayCode = gatewayCode;
    }
}
