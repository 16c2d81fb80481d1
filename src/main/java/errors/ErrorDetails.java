package errors;

/**
 * The detail of a backend error that the screens branch on: its code.
 */
public final class ErrorDetails {
    public final int code;

    public ErrorDetails(int code) {
        this.code = code;
    }
}
