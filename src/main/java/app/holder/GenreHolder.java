/*
 * Binds one genre tile in a RecyclerView list. bindGenre paints the tile background and the title
 * text with colors whose resource ids come from the ExploreTheme. It loads the genre's drawable by
 * looking up its image name in the app package, then attaches a click handler. onGenreClick
 * forwards the genre, its module and its position to the ModuleListener, so the holder keeps no
 * selection state of its own.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.home.adapter.ModuleListener;
import app.theme3.ExploreTheme;
import app.ui.ViewIds;

import com.lanlemex.starz.ui.features.home.adapter.Genre;
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GenreHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final MessagesContract loader;
    public final ExploreTheme theme;

    public GenreHolder(View view, MessagesContract loader, ExploreTheme exploreTheme) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(exploreTheme, "theme");
        this.container = view;
        this.loader = loader;
        this.theme = exploreTheme;
    }

    public final void bindGenre(@NotNull Genre genre, @NotNull AbstractModule abstractModule, int i, @NotNull ModuleListener moduleListener) {
        Intrinsics.checkNotNullParameter(genre, "item");
        Intrinsics.checkNotNullParameter(abstractModule, "module");
        Intrinsics.checkNotNullParameter(moduleListener, "listener");
        // The ids returned by the theme getters are used as color resource ids: the background
        // comes from getTitleSize and the title text color from getCornerRadius.
        int colorFromAttr = this.container.getContext().getResources().getColor(this.theme.getTitleSize());
        // Resolves the drawable by name at runtime, so an image name with no matching drawable
        // gives id 0 from getIdentifier.
        int identifier = this.container.getContext().getResources().getIdentifier(genre.getImageName(), "drawable", this.container.getContext().getPackageName());
        LinearLayout linearLayout = (LinearLayout) this.container.findViewById(ViewIds.itemGenre);
        // Each view lookup is null-checked, so a layout that lacks one of these ids still binds
        // the other views.
        if (linearLayout != null) {
            linearLayout.setBackgroundColor(colorFromAttr);
        }
        TextView textView = (TextView) this.container.findViewById(ViewIds.titleGenre);
        if (textView != null) {
            textView.setText(genre.getTitle());
            textView.setTextColor(this.container.getContext().getResources().getColor(this.theme.getCornerRadius()));
        }
        ImageView imageView = (ImageView) this.container.findViewById(ViewIds.imageGenre);
        if (imageView != null) {
            imageView.setImageResource(identifier);
        }
        // The lambda captures this bind's arguments, and rebinding a recycled holder replaces the
        // listener, so a click reports the latest genre and position.
        this.container.setOnClickListener(view -> onGenreClick(moduleListener, genre, abstractModule, i, view));
    }

    public static final void onGenreClick(ModuleListener moduleListener, Genre genre, AbstractModule abstractModule, int i, View view) {
        Intrinsics.checkNotNullParameter(moduleListener, "$listener");
        Intrinsics.checkNotNullParameter(genre, "$item");
        Intrinsics.checkNotNullParameter(abstractModule, "$module");
        moduleListener.onItemClicked(genre, abstractModule, i);
    }
}
