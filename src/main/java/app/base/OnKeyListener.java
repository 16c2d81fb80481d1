/*
 * Callback receiving an int key value together with its KeyEvent.
 */
package app.base;

import android.view.KeyEvent;

import org.jetbrains.annotations.NotNull;

public interface OnKeyListener {
    void onKeyEvent(int keyEvent, @NotNull KeyEvent event);

}
