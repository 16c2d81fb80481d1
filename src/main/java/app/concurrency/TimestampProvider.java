/*
 * Supplies a timestamp as a boxed Long, so an implementation may return null.
 */
package app.concurrency;

public interface TimestampProvider {
    Long getTimestamp();
}
