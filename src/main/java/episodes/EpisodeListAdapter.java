/*
 * Adapts episodes into item_media_list rows. Each row gets an EpisodeViewHolder that uses this
 * adapter as its click contract, so a row tap travels from the holder to onItemClicked and on to
 * the optional EpisodeClickListener. The userAddons map is handed unchanged to every holder it
 * creates.
 */
package episodes;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.OnItemClickListener;
import app.episodes.BaseEpisodeAdapter;
import app.episodes.ViewInflationKt;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class EpisodeListAdapter extends BaseEpisodeAdapter implements OnItemClickListener<Episode> {

    public EpisodeClickListener listener;
    public final HashMap<String, String> userAddons;

    public EpisodeListAdapter(@Nullable final EpisodeClickListener listener, @NotNull HashMap<String, String> userAddons) {
        super();
        this.listener = listener;
        this.userAddons = userAddons;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NotNull final ViewGroup parent) {
        final View itemView = ViewInflationKt.inflate2(parent, R.layout.item_media_list);
        final EpisodeViewHolder viewHolder = new EpisodeViewHolder(itemView, this, userAddons);
        // The holder receives this adapter twice: as its contract in the constructor and as its
        // item listener here.
        viewHolder.setItemListener(this);
        return viewHolder;
    }

    @Override
    public void onItemClicked(@Nullable final Episode episode, @Nullable final Integer position) {
        // listener may be null, and then clicks are simply dropped.
        if (listener != null) {
            listener.onEpisodeSelected(episode, position);
        }
    }
}
