/*
 * Callbacks for switching selection mode on or off, plus item click and long-click listeners.
 */
package app.base;

import android.view.View;

public interface SelectionListener {
    void setSelectionMode(boolean isActivate);

    interface ItemListener<T> {
        void onItemClick(T item, View view, int position);
        void onItemLongClick(T item, View view, int position);

    }

}
