/*
 * Descriptor for the movies tab, which returns true for pinned, primary, filterable, catalog and
 * top-level, and delegates visibility to TabItemDefaults. It is the only tab in this package that
 * is pinned or filterable. Its label and its one explore module come from the injected resources
 * and config.
 */
package app.explore.tabs;

import app.config.ConfigProvider;
import app.dialogs.MessagesContract;
import app.theme.ThemeFactory;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.module.ExploreModule;

import analytics.event.PageName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MoviesTab implements TabItem {
    public MessagesContract resources;
    public ConfigProvider catalog;

    public MoviesTab(MessagesContract resources, ConfigProvider catalog) {
        this.resources = resources;
        this.catalog = catalog;
    }

    @Override
    public boolean isVisible() {
        return TabItem.TabItemDefaults.isVisible(this);
    }

    @Override
    public PageName getType() {
        return PageName.movies;
    }

    @Override
    public boolean isPinned() {
        return true;
    }

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public ThemeFactory.ThemeId getProfileType() {
        return ThemeFactory.ThemeId.NORMAL;
    }

    @Override
    public boolean isFilterable() {
        return true;
    }

    @Override
    public boolean isCatalogTab() {
        return true;
    }

    @Override
    public String getName() {
        String name = this.resources != null ? resources.getString(R.string.movies) : null;
        // Throws NullPointerException if resources is null or the movies string is missing from
        // the lookup.
        Intrinsics.checkNotNull(name);
        return name;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public String getKey() {
        return "movies";
    }

    @Override
    public List<Object> getModules() {
        // Builds one module from the explore_movies string and the catalog's movies URL. A null
        // resources or catalog becomes a null argument rather than an exception.
        List<Object> modules = new ArrayList<>();
        modules.add(new ExploreModule(this.resources != null ? resources.getString(R.string.explore_movies) : null, this.catalog != null ? catalog.getMoviesUrl2() : null));
        return modules;
    }
}
