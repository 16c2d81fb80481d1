/*
 * Fixed descriptor for the home tab: a primary, top-level, unpinned tab with the normal theme and
 * the constant key "home", whose label is read from string resources.
 */
package app.explore.tabs;

import app.config.ConfigProvider;
import app.dialogs.MessagesContract;
import app.theme.ThemeFactory;

import com.lanlemex.shoq.R;

import analytics.event.PageName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class HomeTab implements TabItem {
    public MessagesContract resources;
    public ConfigProvider catalog;

    public HomeTab(MessagesContract resources, ConfigProvider catalog) {
        this.resources = resources;
        this.catalog = catalog;
    }

    @Override
    public boolean isVisible() {
        return TabItem.TabItemDefaults.isVisible(this);
    }

    @Override
    public PageName getType() {
        return PageName.home;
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
        return false;
    }

    @Override
    public String getName() {
        String name = this.resources != null ? resources.getString(R.string.home) : null;
        // Throws NullPointerException when resources is null or the string lookup yields null, so
        // the tab must be built with a non-null resources object before its name is read.
        Intrinsics.checkNotNull(name);
        return name;
    }

    @Override
    public List<Object> getModules() {
        // Returns null rather than an empty list, so code walking a tab's modules must check for
        // null.
        return null;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public String getKey() {
        return "home";
    }
}
