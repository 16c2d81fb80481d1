/*
 * Binds a channel card through ChannelItemHolder, styled with the explore theme of a newly built
 * NORMAL theme. Clicks go through a ChannelModuleListener that carries the channel.
 */
package ui.channels;

import android.view.View;

import catalog.module.ChannelsModule;
import app.channel.Channel;
import app.dialogs.MessagesContract;
import app.holder.ChannelItemHolder;
import app.theme.ThemeFactory.ThemeId;
import app.theme3.ThemeFactory;

import com.fenvatix.sdk.model.peg.User;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelViewHolder extends ChannelItemHolder {
    public interface ChannelClickListener {
        void onChannelSelected(Channel item);
    }

    public ChannelViewHolder(View view, MessagesContract messagesContract, User user) {
        super(view, messagesContract, new ThemeFactory().createTheme(ThemeId.NORMAL).getExploreTheme(), user);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void resetLayout() {

    }

    public final void bindChannel(Channel channel, ChannelClickListener listener) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        // A new ChannelsModule and listener are made on each bind, and getPosition supplies the
        // holder's current position as the index.
        bind(channel, new ChannelsModule(), getPosition(), new ChannelModuleListener(listener, channel));
    }
}
