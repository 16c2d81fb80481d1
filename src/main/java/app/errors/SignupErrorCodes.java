package app.errors;

/**
 * Server codes of sign-up failures (the login id or the phone number is already taken), as the
 * text that ErrorCode.errorCodeToSplunkCode looks for in an error code.
 */
public enum SignupErrorCodes {
    SignupEmailInUse("403043"),
    SignupMsisdnInUse("400003");

    private final String code;

    SignupErrorCodes(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
