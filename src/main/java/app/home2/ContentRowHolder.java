/*
 * Binds a channels module to a horizontal row of channel cards in a RecyclerView and switches
 * between a content area and an empty-state area. The holder keeps two lists: items, the last
 * channels received, and placeholders, blank Channel entries sized for phone or tablet and built
 * at construction. setupAdapter must run once to create the ChannelAdapter and wire the
 * RecyclerView; until then bind only toggles layouts and stores items. bind picks one of three
 * states from the module's list: real channels, an empty list, or no list yet.
 */
package app.home2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.ChannelAdapter;
import app.home.adapter.ModuleListener;
import catalog.module.ChannelsModule;
import app.channel.Channel;
import app.dialogs.MessagesContract;
import app.theme3.ExploreTheme;
import app.ui.ViewIds;
import app.home.holder.BaseViewHolder;

public final class ContentRowHolder extends BaseViewHolder {
    /**
     * Last channel list stored by bind; starts empty and is what setupAdapter resubmits on its
     * later calls.
     */
    public List<Channel> items;
    /**
     * Blank entries shown before real data arrives; replaced by a new list on each
     * fillPlaceholders call.
     */
    public List<Channel> placeholders;
    public ChannelAdapter adapter;
    public final View view;
    /**
     * Only copied into the adapter when setupAdapter creates it, so it must be set before that
     * first call to take effect.
     */
    public ModuleListener listener ;
    public final MessagesContract stringProvider;
    public final ExploreTheme theme;
    public final User user;

    /**
     * Throws ClassCastException if item is not a ChannelsModule. Example: getItems() returning [a,
     * b] shows content with two cards; [] shows the empty area; null shows the placeholders.
     */
    public void bind(AbstractModule item, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        ChannelsModule row = (ChannelsModule)item;
        // The module reaches the adapter before its list changes; skipped while setupAdapter has
        // not run yet.
        if (adapter != null) {
            adapter.setModule(item);
        }
        setUpHeader(item, null, null);
        List<Channel> channels = row.getItems();
        boolean isNullOrEmpty = channels == null || channels.isEmpty();

        if (!isNullOrEmpty) {
            RelativeLayout layout = (RelativeLayout) view.findViewById(ViewIds.layoutContent);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }

            layout = (RelativeLayout)view.findViewById(ViewIds.layoutEmpty);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            setItems(row.getItems());
            if (adapter != null) {
                adapter.submitList(items);
            }

        } else if (row.getItems() != null) {
            RelativeLayout layout = (RelativeLayout)view.findViewById(ViewIds.layoutContent);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            layout = (RelativeLayout)view.findViewById(ViewIds.layoutEmpty);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }

            TextView emptyText = (TextView)view.findViewById(ViewIds.empty);
            if (emptyText != null) {
                // The text becomes null when no string provider was given.
                String message = stringProvider != null ? stringProvider.getString(R.string.parental_control_error) : null;
                emptyText.setText(message);
            }
        }
        else {
            // No data yet: show the placeholder items
            if (adapter != null) {
                adapter.submitList(placeholders);
            }
            RelativeLayout layout = (RelativeLayout)view.findViewById(ViewIds.layoutContent);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }

            layout = (RelativeLayout)view.findViewById(ViewIds.layoutEmpty);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    public final void fillPlaceholders() {
        // Throws NullPointerException if the device check yields null, before the Boolean is
        // unboxed.
        Boolean isTablet = DeviceUtils.isTablet(view.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isTablet, "isTablet(view.context)");
        // The placeholder count comes from ModuleListHolder's companion, so phone and tablet rows
        // can differ in length.
        int limit = isTablet ? ModuleListHolder.Companion.getTabletItemCount() : ModuleListHolder.Companion.getPhoneItemCount();

        // A new list replaces the old one, so an adapter that already received the previous list
        // keeps that list.
        placeholders = new ArrayList<>();

        // Every entry is built with the same blank arguments; for a count of 4 the list holds 4
        // such entries.
        for (int i=0; i<limit; i++) {
            placeholders.add(new Channel("","", "",
                    false, "", Double.valueOf(0.0), "", "", null, null,
                    null, null, false, 0, false,
                    false, false, false, false, false, null,
                    null, null, false, null, null, 67108608, null));
        }
    }

    /**
     * The first call builds the adapter and RecyclerView wiring and shows placeholders; every
     * later call only resubmits items.
     */
    public final void setupAdapter() {
        if (adapter == null) {
            adapter = new ChannelAdapter(stringProvider, theme, user);
            ModuleListener currentListener = listener;
            if (currentListener != null) {
                adapter.setListener(currentListener);
            }

            // A horizontal orientation makes the row scroll sideways.
            RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)(new LinearLayoutManager(view.getContext()));
            ((LinearLayoutManager)layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView recyclerView = (RecyclerView)view.findViewById(ViewIds.contentView);
            if (recyclerView != null) {
                // Fixed size tells RecyclerView that adapter changes do not resize the
                // RecyclerView itself.
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }

            if (adapter != null) {
                adapter.submitList(placeholders);
            }
        } else if (adapter != null) {
            adapter.submitList(items);
        }

    }

    public final void setListener( ModuleListener listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( listener, "listener");
        this.listener = listener;
    }

    public final void setItems( List<Channel> channels) {
        this.items = channels;
    }

    public ContentRowHolder( View view,  MessagesContract stringProvider,  ExploreTheme theme,  User user) {
        super(view, theme);
        this.view = view;

        this.stringProvider = stringProvider;
        this.theme = theme;
        this.user = user;
        items = new ArrayList<>();
        // Runs after view is assigned because fillPlaceholders reads the view's context.
        fillPlaceholders();
    }

    @Override
    public int getTitleVisibility() {
        return 0;
    }
}
