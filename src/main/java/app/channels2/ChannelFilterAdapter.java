/*
 * Feeds a list of channel filters into a RecyclerView, inflating one row per filter and handing
 * each row its position, its filter and the click callback through FilterViewHolder. The list
 * starts empty and is replaced as a whole by setFilters, which redraws every row, while
 * refreshItem lets a holder redraw a single row when the selection moves.
 */
package app.channels2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;

import kotlin.jvm.functions.Function1;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.epg.ChannelFilter;

import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

public final class ChannelFilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {

    public final Context context;
    public final MessagesContract navigator;
    public final User user;
    public final Function1<ChannelFilter, Unit> listener;
    public List<ChannelFilter> filters;

    public ChannelFilterAdapter(Context context, MessagesContract navigator, User user,
                                Function1<? super ChannelFilter, Unit> listener) {
        this.context = context;
        this.navigator = navigator;
        this.user = user;
        // The cast from the wildcard type is unchecked and only narrows the generic signature so
        // holders can pass a ChannelFilter to the callback.
        this.listener = (Function1<ChannelFilter, Unit>) listener;
        // Starting with an empty list lets getItemCount return zero before any filters arrive.
        this.filters = CollectionsKt.emptyList();
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterHolder, int index) {
        ChannelFilter channelFilter = filters.get(index);
        filterHolder.bindFilter(index, channelFilter, listener);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_live_filter,
                parent, false);
        return new FilterViewHolder(view, this);
    }

    public final void refreshItem(int index) {
        notifyItemChanged(index);
    }

    public final Unit setFilters(List<ChannelFilter> list) {
        if (list == null) {
            // A null list leaves the current filters and the display untouched, and the caller
            // gets null back instead of Unit.
            return null;
        } else {
            this.filters = list;
            notifyDataSetChanged();
            return Unit.INSTANCE;
        }
    }
}
