package app.home.adapter;

import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle;

/**
 * Taps in a home row: on an item of the row (a title, channel or genre), or on a title card or
 * the row's call to action.
 */
public interface ModuleListener {
    void onItemClicked(Object item, AbstractModule module, int position);

    /**
     * A title is an item too, unless the listener tells them apart.
     */
    default void onTitleClicked(LayoutTitle title, AbstractModule module, int position) {
        onItemClicked(title, module, position);
    }
}
