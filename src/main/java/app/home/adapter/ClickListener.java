package app.home.adapter;

import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

/**
 * Taps on a whole home row (the explore button, the static hero), with the module, its type and
 * its position in the list.
 */
public interface ClickListener {
    void onModuleClick(AbstractModule module, AbstractModule.MODULE_TYPE type, int position);
}
