package errors;

import app.logging.AppLogger;

/**
 * Reports an exception that a read of the offline event store (app.event.EventStore) caught: it
 * goes to the tracking log.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Exception exception) {
        AppLogger.logException(exception);
    }
}
