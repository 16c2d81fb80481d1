/*
 * Descriptor for the live tab: a primary, top-level catalog tab keyed "live" that is hidden and
 * carries no modules.
 */
package app.explore.tabs;

import app.config.ConfigProvider;
import app.dialogs.MessagesContract;
import app.theme.ThemeFactory;

import com.lanlemex.shoq.R;

import analytics.event.PageName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class LiveTab implements TabItem {
    public MessagesContract resources;
    public ConfigProvider catalog;

    public LiveTab(MessagesContract resources, ConfigProvider catalog) {
        this.resources = resources;
        this.catalog = catalog;
    }

    @Override
    public boolean isVisible() {
        // Returns false directly instead of delegating to TabItemDefaults as the other tabs do, so
        // this tab stays hidden whatever the default rule returns.
        return false;
    }

    @Override
    public PageName getType() {
        return PageName.live;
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
        String name = this.resources != null ? resources.getString(R.string.live) : null;
        // Throws NullPointerException when resources is null or the live string lookup returns
        // null.
        Intrinsics.checkNotNull(name);
        return name;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public String getKey() {
        return "live";
    }

    @Override
    public List<Object> getModules() {
        // Builds a fresh empty list on each call, so callers get no modules but can still iterate
        // without a null check; catalog is never read.
        List<Object> modules = new ArrayList<>();
        return modules;
    }
}
