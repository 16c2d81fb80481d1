/*
 * Supplies one ChannelStateFragment per ChannelTabsEnum tab to a ViewPager2. A tab's id is its
 * enum ordinal, so after setItems swaps the list, containsItem lets FragmentStateAdapter keep
 * fragments for tabs still present.
 */
package ui.channels;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.channels.ChannelStateFragment;
import app.channels.ChannelTabsEnum;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabFragmentAdapter extends FragmentStateAdapter {
    public List<? extends ChannelTabsEnum> items;

    // Item ids are the ordinals of the tabs.
    @Override
    public boolean containsItem(long itemId) {
        // An empty list holds nothing, so no id can match.
        if (items instanceof Collection && items.isEmpty()) {
            return false;
        }
        for (Object o : items) {
            if (((Enum) o).ordinal() == itemId) {
                return true;
            }
        }
        return false;
    }

    public final void setItems(List<? extends ChannelTabsEnum> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        items = list;
        // A full refresh; FragmentStateAdapter then checks getItemId and containsItem to decide
        // which fragments survive.
        notifyDataSetChanged();
    }

    public TabFragmentAdapter(Fragment fragment, List<? extends ChannelTabsEnum> list) {
        super(fragment);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(list, "list");
        items = list;
    }

    @Override
    public Fragment createFragment(int index) {
        return ChannelStateFragment.companion.newInstance(items.get(index));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int index) {
        // Each entry must be an enum constant. For example, a tab with ordinal 3 gets id 3
        // wherever it sits in the list.
        return ((Enum) items.get(index)).ordinal();
    }
}
