/*
 * A CustomModule whose getType always reports CHANNELS; it carries fixed module metadata and a
 * mutable list of Channel items. The metadata is set once through a constructor, and items are
 * filled in afterwards through setItems. The mask constructor lets callers take a default for each
 * argument separately, and the no-argument constructor uses it with every default.
 */
package catalog.module;

import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.model.peg.mediacatalog.module.CustomModule;

import app.channel.Channel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class ChannelsModule extends CustomModule {
    public final long moduleId;
    public final String name;
    public final int order;
    public final String title;
    public final boolean highlighted;
    public final String subtitle;
    public final String category;
    /**
     * Starts null with every constructor; only setItems fills it.
     */
    public List<Channel> items;

    public final List<Channel> getItems() {
        return this.items;
    }

    public final void setItems(List<Channel> items) {
        this.items = items;
    }

    @Override
    public AbstractModule.MODULE_TYPE getType() {
        return AbstractModule.MODULE_TYPE.CHANNELS;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getTitle() {
        return this.title;
    }

    public ChannelsModule(long moduleId, String name, int order, String title, boolean highlighted, String subtitle, String category) {
        this.moduleId = moduleId;
        this.name = name;
        this.order = order;
        this.title = title;
        this.highlighted = highlighted;
        this.subtitle = subtitle;
        this.category = category;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public ChannelsModule(long moduleId, String name, int order, String title, boolean highlighted, String subtitle, String category, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8, 16, 32 and 64 map to moduleId, name, order, title, highlighted,
        // subtitle and category in turn; for example, mask 5 zeroes moduleId and order and keeps
        // the rest.
        this((defaultsMask & 1) != 0 ? 0L : moduleId, (defaultsMask & 2) != 0 ? null : name, (defaultsMask & 4) != 0 ? 0 : order, (defaultsMask & 8) != 0 ? null : title, (defaultsMask & 16) != 0 ? false : highlighted, (defaultsMask & 32) != 0 ? null : subtitle, (defaultsMask & 64) != 0 ? null : category);
    }

    public ChannelsModule() {
        // Mask 127 sets all seven bits, so every field takes its default of zero, null or false.
        this(0L, (String) null, 0, (String) null, false, (String) null, (String) null, 127, (DefaultConstructorMarker) null);
    }
}
