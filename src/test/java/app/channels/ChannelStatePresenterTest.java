/*
 * Drives ChannelStatePresenter through a view that records what it is handed. publishTabs is fed
 * responses with chosen counts of active and inactive channels, for a signed-in and a signed-out
 * user. A second test hands it a ChannelCallback that fails at once and checks the progress state
 * afterwards. Each presenter gets null for its first constructor argument, and null for the second
 * too wherever publishTabs alone is called.
 */
package app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.channels.ChannelsResponse;
import com.fenvatix.sdk.model.peg.User;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.Channel;
import app.channel.ChannelCallback;
import app.channel.ChannelsSubscriptionResponse;
import app.errors.ErrorCategory;
import app.errors.ErrorFactory;

/**
 * Which channel tabs the live tab shows: a signed-in user gets a tab for each group of channels
 * that has some, a signed-out one only the channels to get.
 */
public class ChannelStatePresenterTest {

    /**
     * Each publishTabs call adds one list, so index i holds the tabs from the i-th presenter, in
     * call order.
     */
    private final List<List<? extends ChannelTabsEnum>> shown = new ArrayList<>();

    private final ChannelStateView view = new ChannelStateView() {
        @Override
        public void showChannels(List<Channel> list) {
        }

        @Override
        public void showChannelTabs(List<? extends ChannelTabsEnum> list) {
            shown.add(list);
        }
    };

    /**
     * The response's first list holds `active` copies of one channel and its second list holds
     * `inactive` copies. Collections.nCopies returns an unmodifiable list, so each is copied into
     * an ArrayList; the other three response fields are null.
     */
    private static ChannelsSubscriptionResponse channels(int active, int inactive) {
        Channel channel = new Gson().fromJson("{\"name\":\"sportsplus\"}", Channel.class);
        return new ChannelsSubscriptionResponse(new ArrayList<>(Collections.nCopies(active, channel)),
                new ArrayList<>(Collections.nCopies(inactive, channel)), null, null, null);
    }

    @Test
    public void tabsFollowTheUsersChannelGroups() {
        User user = new User();
        new ChannelStatePresenter(null, null, user, view).publishTabs(channels(1, 2));
        new ChannelStatePresenter(null, null, user, view).publishTabs(channels(0, 2));
        new ChannelStatePresenter(null, null, user, view).publishTabs(channels(0, 0));
        new ChannelStatePresenter(null, null, null, view).publishTabs(channels(1, 0));

        // Traced cases: (1,2) gives both tabs, (0,2) gives only the inactive tab, and (0,0) gives
        // none, so a tab shows only for a non-empty group.
        assertEquals(List.of(ChannelTabsEnum.ACTIVE_CHANNEL, ChannelTabsEnum.INACTIVE_CHANNEL), shown.get(0));
        assertEquals(List.of(ChannelTabsEnum.INACTIVE_CHANNEL), shown.get(1));
        assertEquals(List.of(), shown.get(2));
        // Signed out: only the channels to get, whatever the answer held.
        assertEquals(List.of(ChannelTabsEnum.INACTIVE_CHANNEL), shown.get(3));
    }

    @Test
    public void aFailedChannelsFetchHidesTheProgress() {
        // A one-element array lets the anonymous view change the flag from inside, which a
        // captured local boolean would not allow.
        boolean[] progress = {false};
        ChannelStateView view = new ChannelStateView() {
            @Override
            public void showChannels(List<Channel> list) {
            }

            @Override
            public void showChannelTabs(List<? extends ChannelTabsEnum> list) {
            }

            @Override
            public void showProgress() {
                progress[0] = true;
            }

            @Override
            public void hideProgress() {
                progress[0] = false;
            }
        };
        ChannelCallback failing = new ChannelCallback() {
            @Override
            public void fetchAvailableChannels(User user, boolean isLive, Callback<ChannelsSubscriptionResponse> callback) {
                // The failure is delivered synchronously, so the presenter's failure handling has
                // run before loadSubscriptionChannels returns.
                callback.onFailure(new FenvaTixError(ErrorFactory.fromCategory(ErrorCategory.NETWORK)));
            }

            @Override
            public void fetchSubscribedChannels(User user, boolean isLive, Callback<ChannelsResponse> callback) {
            }

            @Override
            public void fetchChannelCatalogue(User user, boolean isLive, Callback<ChannelsResponse> callback) {
            }
        };

        new ChannelStatePresenter(null, failing, new User(), view).loadSubscriptionChannels();

        // The flag starts false, so this fails only if showProgress was called and no hideProgress
        // came after it.
        assertFalse(progress[0]);
    }
}
