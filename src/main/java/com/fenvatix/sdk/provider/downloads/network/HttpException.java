package com.fenvatix.sdk.provider.downloads.network;

/**
 * A download answered with an HTTP error status.
 */
public class HttpException extends Exception {

    private final int statusCode;

    public HttpException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
