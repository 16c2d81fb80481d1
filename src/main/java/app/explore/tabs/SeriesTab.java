/*
 * Descriptor for the series tab: a primary, top-level catalog tab keyed "series" that is neither
 * pinned nor filterable. Its label and its one explore module are resolved from the injected
 * resources and config each time they are requested.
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

public final class SeriesTab implements TabItem {

    public MessagesContract resources;
    public ConfigProvider catalog;


    public SeriesTab(MessagesContract resources, ConfigProvider catalog) {
        this.resources = resources;
        this.catalog = catalog;
    }

    @Override
    public boolean isVisible() {
        return TabItem.TabItemDefaults.isVisible(this);
    }

    @Override
    public PageName getType() {
        return PageName.series;
    }

    @Override
    public boolean isPinned() {
        return false;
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
        return false;
    }

    @Override
    public boolean isCatalogTab() {
        return true;
    }

    @Override
    public String getName() {
        String tmp = this.resources != null ? resources.getString(R.string.series) : null;
        // Throws NullPointerException when resources is null or the series string lookup gives
        // null. A tab built without resources therefore fails here, though getModules still
        // succeeds.
        Intrinsics.checkNotNull(tmp);
        return tmp;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public String getKey() {
        return "series";
    }

    @Override
    public List<Object> getModules() {
        List<Object> modules = new ArrayList<>();
        // Holds the localized explore_series text, or null when no resources object was supplied.
        String seriesUrl = this.resources != null ? resources.getString(R.string.explore_series) : null;
        // Holds the series URL from the config, or null when there is no catalog. The two-argument
        // module constructor is used, so no slug is passed.
        String seriesCarouselUrl = this.catalog != null ? catalog.getSeriesUrl2() : null;
        modules.add(new ExploreModule(seriesUrl, seriesCarouselUrl));
        return modules;
    }
}
