/*
 * Feeds a list of titles into a RecyclerView, one row per title. Each row is inflated from the
 * recommendation item layout and gets the adapter's theme and title-visibility flag. Rows are
 * bound to their title together with the click listener, which has to be set before binding
 * happens.
 */
package app.ui.titles;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;

import app.catalog4.ViewGroupExtensionsKt;
import app.theme3.Theme;

import java.util.List;

public final class RecommendationAdapter extends RecyclerView.Adapter<TitleViewHolder> {
    public List<? extends Title> titles;
    public TitleClickListener clickListener;
    public Theme theme;
    public final boolean showTitles;

    public RecommendationAdapter(List<? extends Title> titles, Theme theme, boolean showTitles) {
        this.titles = titles;
        this.theme = theme;
        this.showTitles = showTitles;
    }

    public TitleClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(TitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new TitleViewHolder(ViewGroupExtensionsKt.inflate(viewGroup, R.layout.item_recommendation), theme, showTitles);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder titleViewHolder, int i) {
        TitleClickListener listener = getClickListener();
        // Without a listener the holder is not bound at all, so a listener set later takes effect
        // only when rows are bound again.
        if (listener != null) titleViewHolder.bind(titles.get(i), listener);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
