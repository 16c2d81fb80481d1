/*
 * Fixed descriptor for the kids tab: top-level but not primary, and the only tab in this package
 * that asks for the KIDS theme profile. Both its label and its single explore module are drawn
 * from the injected resources and config.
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

public final class KidsTab implements TabItem {
    public MessagesContract resources;
    public ConfigProvider catalog;

    public KidsTab(MessagesContract resources, ConfigProvider catalog) {
        this.resources = resources;
        this.catalog = catalog;
    }

    @Override
    public boolean isVisible() {
        return TabItem.TabItemDefaults.isVisible(this);
    }

    @Override
    public PageName getType() {
        return PageName.kids;
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public ThemeFactory.ThemeId getProfileType() {
        return ThemeFactory.ThemeId.KIDS;
    }

    @Override
    public boolean isFilterable() {
        return false;
    }

    @Override
    public boolean isCatalogTab() {
        return false;
    }

    @Override
    public String getName() {
        String name = this.resources != null ? resources.getString(R.string.kids) : null;
        // Throws NullPointerException if resources is null or returns no string for the kids
        // label.
        Intrinsics.checkNotNull(name);
        return name;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public String getKey() {
        return "kids";
    }

    @Override
    public List<Object> getModules() {
        // Always holds exactly one module, built from the localized explore_kids string and the
        // catalog's kids URL. Each is passed as null, instead of failing, when its source object
        // is null.
        List<Object> modules = new ArrayList<>();
        modules.add(new ExploreModule(this.resources != null ? resources.getString(R.string.explore_kids) : null, this.catalog != null ? catalog.getKidsUrl2() : null));
        return modules;
    }
}
