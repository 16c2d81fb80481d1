/*
 * Feeds a list of Genre items into a RecyclerView, inflating one checkbox row per genre. Each row
 * is bound through GenreViewHolder with the shared theme and checked listener, and the listener
 * receives genre ids as checkboxes change.
 */
package auth;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.episodes.ViewInflationKt;
import app.theme3.SubmitTheme;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.home.adapter.Genre;

import java.util.ArrayList;
import java.util.List;

public final class GenreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SubmitTheme theme;
    public List<Genre> genreList;
    public GenreCheckedListener listener;

    public GenreAdapter(SubmitTheme theme) {
        super();
        this.theme = theme;
        genreList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(ViewInflationKt.inflate2(parent, R.layout.item_genre_dialog_filter), theme);
    }

    /**
     * A row is bound only when the list, the genre at that position and the listener are all
     * non-null, so the listener has to be set before rows are bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<Genre> codeListeners = genreList;
        if (codeListeners != null) {
            Genre genre = codeListeners.get(position);
            if (genre != null) {
                GenreCheckedListener listener = this.listener;
                if (listener != null) {
                    ((GenreViewHolder) holder).bind(genre, listener);
                }
            }
        }
    }

    /**
     * Reports 0 for a null list, so submitting null shows an empty grid.
     */
    @Override
    public int getItemCount() {
        List<Genre> codeListeners = genreList;
        if (codeListeners != null) {
            return codeListeners.size();
        }
        return 0;
    }

    public final void setListener(GenreCheckedListener checkedListener) {
        listener = checkedListener;
    }

    /**
     * Keeps the given list itself and redraws every row, so the caller's later changes to that
     * list appear on the next bind.
     */
    public final void submitList(List<Genre> genres) {
        genreList = genres;
        notifyDataSetChanged();
    }

    public static interface GenreCheckedListener {
        void onGenreSelected(String genreId);

        void onGenreDeselected(String genreId);
    }
}
