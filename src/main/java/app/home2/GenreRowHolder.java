/*
 * Binds a genres module to a horizontal RecyclerView of genre items and switches between a content
 * area and an empty-state area. bind first stores the module's genre list in genres, so every
 * later step and any later setupAdapter call work from that list. setupAdapter creates the
 * GenreAdapter and wires the RecyclerView on its first call and only resubmits genres afterwards;
 * before it runs, bind toggles layouts but has no adapter to fill. There are no placeholders: a
 * null genre list leaves the layouts as they were.
 */
package app.home2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.home.adapter.Genre;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

import java.util.ArrayList;
import java.util.List;

import app.home.adapter.GenreAdapter;
import app.home.adapter.ModuleListener;
import catalog.module.GenresModule;
import app.dialogs.MessagesContract;
import app.theme3.ExploreTheme;
import app.ui.ViewIds;
import app.home.holder.BaseViewHolder;

public final class GenreRowHolder extends BaseViewHolder {
    /**
     * Overwritten by every bind, including with null.
     */
    public List<Genre> genres;
    public GenreAdapter adapter;
    public final View view;
    public final MessagesContract stringProvider;
    public final ExploreTheme theme;
    public ModuleListener listener;

    public void bind(AbstractModule item, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        GenresModule row = (GenresModule)item;
        // Stored before the checks, so a null list replaces any earlier genres.
        setGenres(row.getGenres());
        if (adapter != null) {
            adapter.setModule(item);
        }

        setUpHeader(item, null, null);
        List<Genre> currentGenres = genres;
        boolean isNullOrEmpty = currentGenres == null || currentGenres.isEmpty();
        // Example: [g1, g2] shows content and submits both; [] shows the empty area; null matches
        // neither branch and changes nothing visible.
        if (!isNullOrEmpty) {
            RelativeLayout layout = (RelativeLayout)view.findViewById(ViewIds.layoutContent);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }

            layout = (RelativeLayout)view.findViewById(ViewIds.layoutEmpty);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            GenreAdapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.submitList(genres);
            }

        } else if (row.getGenres() != null) {
            RelativeLayout layout = (RelativeLayout)view.findViewById(ViewIds.layoutContent);
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }

            layout = (RelativeLayout)view.findViewById(ViewIds.layoutEmpty);
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }

            TextView emptyText = (TextView)view.findViewById(ViewIds.empty);
            if (emptyText != null) {
                // The text is null when no string provider was given.
                String message = stringProvider != null ? stringProvider.getString(R.string.parental_control_error) : null;
                emptyText.setText(message);
            }

        }
    }

    public final void setupAdapter() {
        // The first call submits nothing, so genres bound earlier appear only after a second call
        // or the next bind.
        if (adapter == null) {
            adapter = new GenreAdapter(stringProvider, theme);
            GenreAdapter newAdapter = adapter;
            if (newAdapter != null) {
                // listener is handed over even while still null; a later setListener does not
                // reach this adapter.
                newAdapter.setListener(listener);
            }

            RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager)(new LinearLayoutManager(view.getContext()));
            ((LinearLayoutManager)layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView recyclerView = (RecyclerView)view.findViewById(ViewIds.contentView);
            if (recyclerView != null) {
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        } else {
            GenreAdapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.submitList(genres);
            }
        }

    }

    public final void setListener( ModuleListener listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public final void setGenres( List<Genre> genres) {
        this.genres = genres;
    }

    public GenreRowHolder( View view,  MessagesContract stringProvider,  ExploreTheme theme) {
        super(view, theme);
        this.view = view;

        this.stringProvider = stringProvider;
        this.theme = theme;
        genres = new ArrayList<>();
    }

    @Override
    public int getTitleVisibility() {
        return 8;
    }
}
