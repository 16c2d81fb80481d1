package callbacks;

import com.fenvatix.sdk.exception.FenvaTixError;

/**
 * The answer of one request: the result, or the error that stopped it. The error arrives under two
 * names, onError and onFailure, which are one callback: an implementer gives either one, and a
 * caller may call either one.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    default void onError(FenvaTixError error) {
        onFailure(error);
    }

    default void onFailure(FenvaTixError error) {
        onError(error);
    }
}
