package app.request;

import com.fenvatix.sdk.exception.FenvaTixError;

/**
 * A request to the backend that reports its result to a callback.
 */
public abstract class ApiRequest<T> {

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(FenvaTixError error);
    }

    public abstract void execute(Callback<T> callback);
}
