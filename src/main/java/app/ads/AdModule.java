package app.ads;

import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

/**
 * The rating prompt that LayoutPresenter slots among a layout's modules; the home list shows it
 * as a RatingViewHolder and ModuleAdapter.removeAd takes it away again.
 */
public final class AdModule extends AbstractModule {
    @Override
    public MODULE_TYPE getType() {
        return MODULE_TYPE.RATING;
    }
}
