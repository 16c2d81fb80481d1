package ui.episode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.collections.m_2;

/**
 * Holds its view only. It binds no data of its own.
 */
public final class PlaceholderViewHolder  extends RecyclerView.ViewHolder  {

    public PlaceholderViewHolder (View view) {
        super(view);
        m_2.f(view, "view");

    }

}
