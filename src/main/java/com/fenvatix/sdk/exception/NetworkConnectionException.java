package com.fenvatix.sdk.exception;

/**
 * Exception thrown when there's a problem with the internet connection.
 */
public class NetworkConnectionException extends Exception {
}
