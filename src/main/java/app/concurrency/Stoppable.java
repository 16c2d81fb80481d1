/*
 * Single-method contract for anything that can be told to stop; ConcurrencyManager implements it.
 */
package app.concurrency;

public interface Stoppable {
    void stop();
}
