/*
 * RecyclerView adapter that shows deactivation reasons as single-choice rows. The row at
 * selectedPosition gets its own view type, and onBindViewHolder ticks it after the holder has
 * reset the row to unselected. Clicks travel from ReasonViewHolder to the ReasonListener with the
 * row's position. setSelectedPosition stores the index and rebinds the whole list.
 */
package app.deactivation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;

import com.lanlemex.shoq.R;

import java.util.List;

public final class DeactivationReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> reasons;
    public final MessagesContract presenter;
    public final ReasonListener listener;
    public final int viewTypeSelected = 1;
    public final int viewTypeDefault = 2;
    /**
     * NO_POSITION is -1, which matches no row, so nothing is ticked until a position is set.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public final void setSelectedPosition(int i) {
        this.selectedPosition = i;
        // Rebinding every row is what removes the tick from the previously selected row.
        notifyDataSetChanged();
    }

    public interface ReasonListener {
        void onReasonSelected(int position);
    }

    public DeactivationReasonAdapter(List<String> list, MessagesContract messagesContract,
                                     ReasonListener listener) {
        this.reasons = list;
        this.presenter = messagesContract;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ReasonViewHolder reasonViewHolder = (ReasonViewHolder) holder;
        List<String> list = this.reasons;
        // bind clears the tick and selected state before markSelected runs, so a recycled holder
        // that was ticked before does not stay ticked.
        reasonViewHolder.bind(list.get(i));
        if (getItemViewType(i) == this.viewTypeSelected) {
            reasonViewHolder.markSelected();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deactivation_reason,
                parent, false);
        // Every holder gets the same listener.
        return new ReasonViewHolder(view, this.listener);
    }

    @Override
    public int getItemCount() {
        List<String> list = this.reasons;
        // A null list shows zero rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        return i == this.selectedPosition ? this.viewTypeSelected : this.viewTypeDefault;
    }
}
