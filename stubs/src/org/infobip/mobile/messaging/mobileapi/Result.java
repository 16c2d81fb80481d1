// Stand-in for the Infobip mobile-messaging SDK (not served by the registry; no push service is
// rebuilt): the outcome of a call, its data or its error.
package org.infobip.mobile.messaging.mobileapi;

public class Result<T, E> {
    private final T data;
    private final E error;

    public Result(T data, E error) {
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getData() {
        return data;
    }

    public E getError() {
        return error;
    }
}
