package app.errors;

/**
 * Codes of connection and session failures, as the text that ErrorCode.errorCodeToSplunkCode
 * looks for in NETWORK and TOKEN error codes.
 */
public enum GenericErrorCodes {
    GenericExpiredSession("579901"),
    GenericNetworkConnection("579902");

    private final String code;

    GenericErrorCodes(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
