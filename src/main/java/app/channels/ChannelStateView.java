/*
 * Contract the channel-state screen implements: showChannels receives the channels of one state,
 * and showChannelTabs the tabs to offer. The DefaultImpls bodies only reject a null list and
 * display nothing.
 */
package app.channels;

import app.channel.Channel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import mvp.BaseView;

public interface ChannelStateView extends BaseView {
    void showChannels(List<Channel> list);

    void showChannelTabs(List<? extends ChannelTabsEnum> list);

    public static final class DefaultImpls {
        public static void showChannels(ChannelStateView $this, List<Channel> list) {
            Intrinsics.checkNotNullParameter(list, "list");
        }

        public static void showChannelTabs(ChannelStateView $this, List<? extends ChannelTabsEnum> list) {
            Intrinsics.checkNotNullParameter(list, "list");
        }
    }
}
