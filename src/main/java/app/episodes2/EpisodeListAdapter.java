/*
 * Supplies episode rows to a list and forwards row clicks to an EpisodeListener. Each holder
 * receives the adapter, the strings and the user addon map, and the adapter registers itself as
 * the holder's click listener. A click therefore travels from the holder to onItemClicked and then
 * to onEpisodeClick.
 */
package app.episodes2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.OnItemClickListener;
import app.dialogs.MessagesContract;
import app.episodes.BaseEpisodeAdapter;
import app.episodes.ViewInflationKt;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeListAdapter extends BaseEpisodeAdapter implements OnItemClickListener<Episode> {
    public EpisodeListener listener;
    public final MessagesContract strings;
    public final HashMap<String, String> userAddons;

    public EpisodeListAdapter(EpisodeListener listener, MessagesContract strings, HashMap<String, String> userAddons) {
        Intrinsics.checkNotNullParameter(userAddons, "userAddons");
        this.listener = listener;
        this.strings = strings;
        this.userAddons = userAddons;
    }

    /**
     * Every row uses item_media_list, and the adapter is passed both as the holder's contract and
     * as its item listener.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        EpisodeViewHolder holder = new EpisodeViewHolder(ViewInflationKt.inflate2(parent, R.layout.item_media_list), this, this.strings, this.userAddons);
        holder.setItemListener(this);
        return holder;
    }

    /**
     * Clicks are ignored while listener is null.
     */
    @Override
    public void onItemClicked(Episode item, Integer position) {
        EpisodeListener episodeListener = this.listener;
        if (episodeListener != null) {
            episodeListener.onEpisodeClick(item, position);
        }
    }
}
