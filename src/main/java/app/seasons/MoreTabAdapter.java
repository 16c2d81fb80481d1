/*
 * Shows HomeNavItem entries in a RecyclerView by inflating item_more_tab rows and passing each
 * item, with the current selected index, to MoreTabViewHolder.bind, which highlights the matching
 * row. The label resolver, theme and listener are handed to each holder when it is created. Call
 * setListener before rows are created: holders built earlier keep the listener they were given.
 */
package app.seasons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.home.HomeNavItem;
import app.theme3.CardTheme;

import com.lanlemex.shoq.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MoreTabAdapter extends RecyclerView.Adapter<MoreTabViewHolder> {
    /**
     * Compared against each item's layout descriptor index, not its list position; null means no
     * index is selected.
     */
    public Integer selectedIndex;
    public final List<HomeNavItem> items;
    public MoreTabListener listener;
    public final MessagesContract labelResolver;
    public final CardTheme itemOptions;

    public MoreTabAdapter(List<? extends HomeNavItem> list, MessagesContract messagesContract, CardTheme cardTheme) {
        this.items = (List<HomeNavItem>) list;
        this.labelResolver = messagesContract;
        this.itemOptions = cardTheme;
    }

    @Override
    public MoreTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_tab, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MoreTabViewHolder(view, labelResolver, listener, itemOptions);
    }

    @Override
    public int getItemCount() {
        List<HomeNavItem> list = items;
        // A null list yields zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public final Integer getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(MoreTabViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        List<HomeNavItem> list = items;
        Intrinsics.checkNotNull(list);
        viewHolder.bind(list.get(position), selectedIndex);
    }

    /**
     * Does not notify the adapter, so rows change their look only when they are next bound.
     */
    public final void setSelectedIndex(Integer num) {
        selectedIndex = num;
    }

    public final void setListener(MoreTabListener moreTabListener) {
        listener = moreTabListener;
    }
}
