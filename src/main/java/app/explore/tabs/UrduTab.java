/*
 * Descriptor for the urdu tab: a primary catalog tab keyed "urdu" that, unlike every other primary
 * tab in this package, is not top-level. It reports PageName.arabic as its analytics page type and
 * uses the normal theme.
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

public final class UrduTab implements TabItem {

    public MessagesContract resources;
    public ConfigProvider catalog;

    public UrduTab(MessagesContract resources, ConfigProvider catalog) {
        this.resources = resources;
        this.catalog = catalog;
    }

    @Override
    public boolean isVisible() {
        return TabItem.TabItemDefaults.isVisible(this);
    }

    @Override
    public PageName getType() {
        return PageName.arabic;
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
        String name = this.resources != null ? resources.getString(R.string.urdu) : null;
        // Throws NullPointerException if resources is null or the urdu string lookup returns null.
        Intrinsics.checkNotNull(name);
        return name;
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    public String getKey() {
        return "urdu";
    }

    @Override
    public List<Object> getModules() {
        // Builds one module from the explore_urdu string and the config's custom section URL, each
        // null when its source object is absent. The two-argument constructor is used, so no slug
        // is passed.
        List<Object> modules = new ArrayList<>();
        modules.add(new ExploreModule(this.resources != null ? resources.getString(R.string.explore_urdu) : null, this.catalog != null ? catalog.getCustomSectionUrl2() : null));
        return modules;
    }
}
