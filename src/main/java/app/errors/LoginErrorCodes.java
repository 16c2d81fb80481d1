package app.errors;

/**
 * Server codes of login failures, as the text that ErrorCode.errorCodeToSplunkCode looks for in
 * an error code.
 */
public enum LoginErrorCodes {
    LoginInvalidCredentials("403042");

    private final String code;

    LoginErrorCodes(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
