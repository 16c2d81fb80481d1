/*
 * Turns the generic module click callback, passed to ChannelItemHolder.bind by ChannelViewHolder,
 * into a channel-specific callback. It reports the channel it was built with, whatever item or
 * module was clicked.
 */
package ui.channels;

import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

import app.home.adapter.ModuleListener;
import app.channel.Channel;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelModuleListener implements ModuleListener {
    public final ChannelViewHolder.ChannelClickListener listener;
    public final Channel channel;

    public ChannelModuleListener(ChannelViewHolder.ChannelClickListener listener, Channel channel) {
        this.listener = listener;
        this.channel = channel;
    }

    @Override
    public void onItemClicked(Object item, AbstractModule abstractModule, int index) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(abstractModule, "module");
        ChannelViewHolder.ChannelClickListener channelClickListener = listener;
        if (channelClickListener != null) {
            channelClickListener.onChannelSelected(channel);
        }
    }
}
