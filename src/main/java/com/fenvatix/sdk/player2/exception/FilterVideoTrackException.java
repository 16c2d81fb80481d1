package com.fenvatix.sdk.player2.exception;

/**
 * Exception thrown during the filtering of video tracks.
 */
public class FilterVideoTrackException extends Exception {

    /**
     * Constructs a new {@code FilterVideoTrackException} with a specified detail message.
     *
     * @param message The detail message that provides information about the exception's cause.
     */
    public FilterVideoTrackException(final String message) {
        // The message is the only detail kept. No cause is chained.
        super(message);
    }
}
