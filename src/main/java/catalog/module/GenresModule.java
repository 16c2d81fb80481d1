/*
 * A CustomModule reporting type GENRES that carries a mutable list of Genre entries. The list has
 * no initial value, so getGenres returns null until setGenres is called.
 */
package catalog.module;

import com.lanlemex.starz.ui.features.home.adapter.Genre;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.CustomModule;

import java.util.List;

public final class GenresModule extends CustomModule {

    public List<Genre> genres;

    public final List<Genre> getGenres() {
        return this.genres;
    }

    public final void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    @Override
    public AbstractModule.MODULE_TYPE getType() {
        return AbstractModule.MODULE_TYPE.GENRES;
    }

}
