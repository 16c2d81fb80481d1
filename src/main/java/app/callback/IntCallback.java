/*
 * Single-method callback that receives one primitive int value, without boxing.
 */
package app.callback;

public interface IntCallback {
    void accept(int value);
}
