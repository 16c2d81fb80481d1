/*
 * Descriptor for the sports tab: a primary, top-level catalog tab keyed "sports". Only the
 * implicit no-argument constructor exists, so resources, catalog and slug start as null and are
 * set only by direct field assignment or by setSlug. getModules then builds one module from
 * whatever those fields hold.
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

public final class SportsTab implements TabItem {
    public MessagesContract resources;
    public ConfigProvider catalog;
    public String slug;

    @Override
    public boolean isVisible() {
        return TabItem.TabItemDefaults.isVisible(this);
    }

    @Override
    public PageName getType() {
        return PageName.sports;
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
        String name = this.resources != null ? resources.getString(R.string.top_nav_sports) : null;
        // Throws NullPointerException when resources is still null or yields no sports string.
        Intrinsics.checkNotNull(name);
        return name;
    }

    @Override
    public boolean isTopLevel() {
        return true;
    }

    @Override
    public String getKey() {
        return "sports";
    }

    public final void setSlug(String value) {
        this.slug = value;
    }

    @Override
    public List<Object> getModules() {
        List<Object> modules = new ArrayList<>();
        // A fixed slug handed to the module as its third argument, while the slug field feeds only
        // the carousel URL.
        String nbaSlug = "starzplaysports";
        String sportsCarouselUrl = null;
        if (this.catalog != null) {
            String baseChannelUrl = catalog.getBaseChannelUrl2();
            if (baseChannelUrl != null) {
                // Concatenated without a separator. If slug was never set, Java appends the text
                // "null", so a base of "ch/" gives "ch/null".
                sportsCarouselUrl = baseChannelUrl + slug;
            }
        }
        modules.add(new ExploreModule(this.resources != null ? resources.getString(R.string.explore_sports) : null, sportsCarouselUrl, nbaSlug));
        return modules;
    }
}
