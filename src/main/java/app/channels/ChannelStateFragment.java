/*
 * Shows one grid of channels, either active or inactive, chosen by the argument that
 * Companion.newInstance stores and onViewCreated reads back. onViewCreated builds a
 * ChannelStatePresenter and asks it to load one state. The presenter calls back showChannels,
 * which picks the column count, adds spacing and posts setupChannelsGrid so the items are sized
 * from the measured width. Views are found through a per-view cache. onDestroyView empties that
 * cache and detaches the presenter, so a result that arrives after the view is gone reaches no
 * view.
 */
package app.channels;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.channel.Channel;
import app.channel.ChannelCallback;
import ui.channels.ChannelTabAdapter;
import app.util2.SpacingDecoration;
import app.dialogs.MessagesContract;
import app.resources2.SdkFacade;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelStateFragment extends BaseFragment implements ChannelStateView {
    /**
     * Static holder for the newInstance factory that builds this fragment with its state argument.
     */
    public static final ChannelStateFragment.Companion companion = new ChannelStateFragment.Companion(null);
    /**
     * Maps view ids to views found under the current root view. findCachedView fills it and
     * clearViewCache empties it, so it must not outlive the view hierarchy it was filled from.
     */
    public Map<Integer, View> viewCache7 = new LinkedHashMap<>();
    // Kept so onDestroyView can detach it: a channel answer that comes later is then dropped.
    private ChannelStatePresenter presenter;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean hasToolbarMenu() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_channel_state;
    }

    @Override
    public void showChannelTabs(List<? extends ChannelTabsEnum> list) {
        // Goes to the interface default, which only rejects a null list; this screen shows a
        // single state and draws no tabs.
        ChannelStateView.DefaultImpls.showChannelTabs(this, list);
    }

    @Override
    public void showChannels(List<Channel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Taken here, before the post, and handed to the adapter together with the list.
        final NavController navController = FragmentKt.findNavController(this);
        final RecyclerView events = (RecyclerView) this.findCachedView(ViewIds.channels_state_rv);
        // If the layout has no channels_state_rv, or the view is already gone, the list is
        // dropped.
        if (events != null) {
            Boolean isTablet = DeviceUtils.isTablet(this.requireContext());
            Intrinsics.checkNotNullExpressionValue(isTablet, "isTablet(requireContext())");
            // Tablets get four columns and other devices two; the same count feeds both the
            // spacing decoration and the item size computed later.
            final int columns = isTablet ? 4 : 2;
            final int gridGap = events.getResources().getDimensionPixelSize(R.dimen.channels_grid_gap);
            events.addItemDecoration(new SpacingDecoration(columns, gridGap, false));
            final View view = this.getView();
            if (view != null) {
                // Wait for layout so the measured width is known before sizing the grid items.
                view.post(() -> ChannelStateFragment.setupChannelsGrid(events, columns, gridGap, this, list, navController));
            }

        }
    }

    @Override
    public void onBackgroundReady() {
        // Stays false unless the host is MainActivity and it reports that bottom padding is
        // needed.
        boolean paddingBottom = false;
        FragmentActivity activity = this.getActivity();
        MainActivity mainActivity;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        } else {
            mainActivity = null;
        }

        if (mainActivity != null) {
            paddingBottom = mainActivity.isBottomPaddingNeeded();
        }

        RecyclerView events = (RecyclerView) this.findCachedView(ViewIds.channels_state_rv);
        if (events != null) {
            // Any other host, or no activity at all, gives 0. Left, top and right padding are
            // reset to 0 as well.
            int bottom = paddingBottom && mainActivity != null ? mainActivity.getBottomPadding() : 0;
            events.setPadding(0, 0, 0, bottom);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Bundle arguments = this.getArguments();
        // With no arguments or no key, state is null and neither branch below loads anything.
        String state = arguments != null ? arguments.getString("KEY_CHANNELS_STATE") : null;
        MessagesContract messagesContract = this.getMessagesProvider();
        SdkFacade facade = this.getSdkFacade();
        ChannelCallback channelsManager = facade != null ? facade.getChannelManager() : null;
        SdkFacade userFacade = this.getSdkFacade();
        // The channel manager and the user are null when no SdkFacade is available; the
        // presenter's load methods then make no request.
        presenter = new ChannelStatePresenter(messagesContract, channelsManager, userFacade != null ? userFacade.getUser() : null, this);
        // These strings must match the ones Companion.newInstance writes, or nothing is loaded.
        if (Intrinsics.areEqual(state, "KEY_CHANNELS_STATE_ACTIVE")) {
            presenter.loadActiveChannels();
        } else if (Intrinsics.areEqual(state, "KEY_CHANNELS_STATE_INACTIVE")) {
            presenter.loadInactiveChannels();
        }

    }

    @Override
    public void clearViewCache() {
        this.viewCache7.clear();
    }

    /**
     * Returns the cached view for resId, or else looks it up under getView() and caches only a
     * non-null result, so a miss is tried again on the next call. Returns null before the view
     * exists and after it is destroyed.
     */
    public View findCachedView(int resId) {
        Map<Integer, View> cache = this.viewCache7;
        View cached = cache.get(resId);
        if (cached == null) {
            View view = this.getView();
            if (view != null) {
                View found = view.findViewById(resId);
                if (found != null) {
                    cached = found;
                    cache.put(resId, found);
                } else {
                    cached = null;
                }
            } else {
                cached = null;
            }
        }

        return cached;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.setView(null);
        }
        // Dropping the cached views of the destroyed hierarchy makes a recreated view be looked up
        // afresh.
        this.clearViewCache();
    }

    /**
     * Runs after layout through view.post. The item width splits the measured width into columns
     * after removing the gaps between them, and the height is 0.5606 of that width, truncated.
     * Example: width 1080, 2 columns and gap 24 give (1080 − 24) / 2 = 528 wide and 295 high. The
     * grid layout manager and the new adapter replace any set earlier.
     */
    public static final void setupChannelsGrid(RecyclerView $this_apply, int $columns, int $gridGap, ChannelStateFragment this$0, List $list, NavController $navController) {
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($list, "$list");
        Intrinsics.checkNotNullParameter($navController, "$navController");
        int screenWidth = $this_apply.getMeasuredWidth();
        int itemWidth = (screenWidth - ($columns - 1) * $gridGap) / $columns;
        int itemHeight = (int) (itemWidth * 0.5606);
        $this_apply.setLayoutManager(new GridLayoutManager(this$0.requireContext(), $columns));
        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        MessagesContract messagesContract = this$0.getMessagesProvider();
        SdkFacade facade = this$0.getSdkFacade();
        // Null when no SdkFacade is available; the adapter receives it as is.
        User user = facade != null ? facade.getUser() : null;
        $this_apply.setAdapter(new ChannelTabAdapter(context, messagesContract, user, $list, $navController, itemWidth, itemHeight));
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the tab as one of two state strings under KEY_CHANNELS_STATE, and onViewCreated
         * maps that string back to a load call. Both enum constants have a case, so the default
         * branch is reached by none of them.
         */
        public final Fragment newInstance(ChannelTabsEnum channelTabsEnum) {
            Intrinsics.checkNotNullParameter(channelTabsEnum, "channelTabsEnum");
            Fragment fragment = new ChannelStateFragment();
            Bundle args = new Bundle();
            String state;
            switch (channelTabsEnum) {
                case ACTIVE_CHANNEL:
                    state = "KEY_CHANNELS_STATE_ACTIVE";
                    break;
                case INACTIVE_CHANNEL:
                    state = "KEY_CHANNELS_STATE_INACTIVE";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            args.putString("KEY_CHANNELS_STATE", state);
            fragment.setArguments(args);
            return fragment;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
