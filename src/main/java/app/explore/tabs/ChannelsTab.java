/*
 * Describes one explore tab whose identity comes from mutable state: the title, slug and URL
 * suffix start as empty strings and are filled in through the setters before the tab is shown.
 * getName and getKey return the title and slug as they stand. getModules combines the title,
 * suffix and slug with the injected resources and config into at most one ExploreModule. Every
 * flag is fixed except the public flagged field, which is touched only by its getter and setter.
 */
package app.explore.tabs;

import app.config.ConfigProvider;
import app.dialogs.MessagesContract;
import app.theme.ThemeFactory;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.module.ExploreModule;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;

import analytics.event.PageName;

import java.util.ArrayList;
import java.util.List;

public final class ChannelsTab implements TabItem {
    public boolean flagged;
    public MessagesContract resources;
    public ConfigProvider catalog;
    public String slug;
    public String channelTitle;
    public String urlSuffix;

    public ChannelsTab(MessagesContract resources, ConfigProvider catalog) {
        this.resources = resources;
        this.catalog = catalog;
        this.slug = "";
        this.channelTitle = "";
        this.urlSuffix = "";
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    @Override
    public boolean isVisible() {
        return TabItem.TabItemDefaults.isVisible(this);
    }

    @Override
    public PageName getType() {
        return PageName.channels;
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
        return channelTitle;
    }

    @Override
    public List<Object> getModules() {
        List<Object> modules = new ArrayList<>();
        // Yields an empty list when isNba accepts the slug, and exactly one module otherwise. A
        // null resources or catalog only makes the matching argument null; it does not skip the
        // module.
        if (!SubscriptionUtilsKt.isNba(this.slug)) {
            String channelsUrl = this.resources != null ? resources.formatString(R.string.explore_channel, this.channelTitle) : null;
            String channelsCarouselUrl = null;
            if (this.catalog != null) {
                String baseChannelUrl = catalog.getBaseChannelUrl2();
                if (baseChannelUrl != null) {
                    // Plain concatenation with no separator: a base of "cat/" plus a suffix of
                    // "drama" gives "cat/drama". A null suffix stored through setUrlSuffix would
                    // append the text "null".
                    channelsCarouselUrl = baseChannelUrl + urlSuffix;
                }
            }
            modules.add(new ExploreModule(channelsUrl, channelsCarouselUrl, this.slug));
        }

        return modules;
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    public String getKey() {
        return slug;
    }

    public final void setChannelTitle(String value) {
        this.channelTitle = value;
    }

    public final void setUrlSuffix(String value) {
        this.urlSuffix = value;
    }

    public final void setSlug(String value) {
        this.slug = value;
    }
}
