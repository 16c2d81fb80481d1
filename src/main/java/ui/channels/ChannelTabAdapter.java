/*
 * Lays out channels as fixed-size cards in a RecyclerView. onCreateViewHolder inflates
 * list_item_tab_channel, forces the itemChannel container to the width and height given at
 * construction, and builds a ChannelViewHolder with the label resolver and user. onBindViewHolder
 * binds the channel at that position with a listener. On selection, the listener passes the
 * channel's names, subscription state, prices, currency, feed key and brand flag to
 * ChannelNavigator together with this adapter's NavController.
 */
package ui.channels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.Channel;
import app.dialogs.MessagesContract;
import app.explore.tabs.HomeLayoutDescriptors;
import navigation.ChannelNavigator;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelTabAdapter extends RecyclerView.Adapter<ChannelViewHolder> {
    public final Context context;
    public final User user;
    public final MessagesContract labelResolver;
    public final int itemHeight;
    public final int itemWidth;
    public final NavController navController;
    /**
     * Read directly by getItemCount and onBindViewHolder, with no null check after the
     * constructor's.
     */
    public List<Channel> subs;

    public ChannelTabAdapter(Context context, MessagesContract messagesContract, User user, List<Channel> subs, NavController navController, int itemWidth, int itemHeight) {
        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(subs, "subs");
        Intrinsics.checkNotNullParameter(navController, "navController");

        this.context = context;
        labelResolver = messagesContract;
        this.user = user;
        this.subs = subs;
        this.navController = navController;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder channelHolder, int position) {
        Intrinsics.checkNotNullParameter(channelHolder, "channelHolder");
        // A new listener is made on each bind and uses the channel handed back by the click, not
        // the bound position.
        channelHolder.bindChannel(subs.get(position), new ChannelViewHolder.ChannelClickListener() {
            @Override
            public void onChannelSelected(Channel item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // Prices are narrowed from double to float, so 4.99 becomes the nearest float. A
                // missing price or new price stays null rather than becoming zero, and the layout
                // type passed is the spacer descriptor.
                ChannelNavigator.instance.navigateToChannel(
                        item.getName(),
                        item.getDisplayName(),
                        item.getDisplayNameIfArabicIsMixed(),
                        HomeLayoutDescriptors.Companion.getTypeSpacer(),
                        item.isSubscribed(),
                        item.getPrice() != null ? ((float) item.getPrice().doubleValue()) : null,
                        item.getCurrency(),
                        item.getCatalogueFeedKey(),
                        item.getNewPrice() != null ? ((float) item.getNewPrice().doubleValue()) : null,
                        getNavController(),
                        null,
                        item.isBrand()
                );
            }
        });
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent without attaching, so the RecyclerView adds it later with
        // layout params of the parent's type.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_tab_channel, parent, false);
        ConstraintLayout channelLayout = view.findViewById(ViewIds.itemChannel);

        // Card size is set on the inner itemChannel layout, not the row root; if that view or its
        // params are missing, the size from the layout file stays.
        if (channelLayout != null) {
            ViewGroup.LayoutParams layoutParams = channelLayout.getLayoutParams();

            if (layoutParams != null) {
                Intrinsics.checkNotNullExpressionValue(layoutParams, "layoutParams");
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
            }
        }
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(\n …          }\n            }");
        return new ChannelViewHolder(view, labelResolver, user);
    }

    @Override
    public int getItemCount() {
        return subs.size();
    }

    public final NavController getNavController() {
        return navController;
    }

}
