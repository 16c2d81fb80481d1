/*
 * Lets an implementer report whether an action is currently enabled.
 */
package app.base;

public interface OnUserActionListener {
    boolean isActionEnabled();
}
