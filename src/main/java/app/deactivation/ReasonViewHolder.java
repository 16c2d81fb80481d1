/*
 * Holds one deactivation reason row. bind sets the text, hides the tick, clears the selected state
 * and installs the click handler. markSelected then shows the tick and sets the selected state. A
 * click reports the holder's adapter position to the listener.
 */
package app.deactivation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewIds;

public final class ReasonViewHolder extends RecyclerView.ViewHolder {
    public final DeactivationReasonAdapter.ReasonListener listener;

    public final void bind(String str) {
        ((TextView) this.itemView.findViewById(ViewIds.textReason)).setText(str);
        ((ImageView) this.itemView.findViewById(ViewIds.imageTick)).setVisibility(View.INVISIBLE);
        this.itemView.setSelected(false);
        // The click handler is set again on every bind, so it always reports the holder's current
        // position, not the position it had when first bound.
        this.itemView.setOnClickListener(v -> onItemClicked(ReasonViewHolder.this, v));
    }

    public final void markSelected() {
        ((ImageView) this.itemView.findViewById(ViewIds.imageTick)).setVisibility(View.VISIBLE);
        this.itemView.setSelected(true);
    }

    public ReasonViewHolder(View view, DeactivationReasonAdapter.ReasonListener listener) {
        super(view);
        this.listener = listener;
    }

    public static final void onItemClicked(ReasonViewHolder holder, View v) {
        // getAdapterPosition returns NO_POSITION (-1) when the position is not known, such as
        // while a layout is pending, and that value is passed on unchanged.
        holder.listener.onReasonSelected(holder.getAdapterPosition());
    }
}
