package app.seasons2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.theme3.CardTheme;

import com.fenvatix.sdk.model.peg.mediacatalog.Season;
import com.lanlemex.shoq.R;

import java.util.List;

/**
 * A series' seasons, one SeasonViewHolder row each: the selected season (by its number) is
 * marked, and a tap hands the row's season to the click listener. selectSeason does not redraw:
 * its callers call notifyDataSetChanged.
 */
public final class SeasonsAdapter extends RecyclerView.Adapter<SeasonViewHolder> {
    public final List<? extends Season> seasons;
    public final MessagesContract strings;
    public final CardTheme cardTheme;
    public SeasonClickListener listener;
    public Integer selectedSeason;

    public SeasonsAdapter(List<? extends Season> seasons, MessagesContract strings, CardTheme cardTheme) {
        this.seasons = seasons;
        this.strings = strings;
        this.cardTheme = cardTheme;
    }

    public void selectSeason(String seasonNumber) {
        selectedSeason = seasonNumber != null ? Integer.valueOf(seasonNumber) : null;
    }

    public void setClickListener(SeasonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false),
                strings, listener, cardTheme);
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        holder.bind(seasons.get(position), selectedSeason);
    }

    @Override
    public int getItemCount() {
        return seasons != null ? seasons.size() : 0;
    }
}
