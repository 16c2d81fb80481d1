/*
 * Lists audio tracks as radio rows and marks one row as selected by giving it its own view type.
 * setSelectedTrack finds that row by language and refreshes the list; binding unchecks every row
 * and then checks the one with the selected type.
 */
package audiooptions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;

import java.util.List;
import java.util.Objects;

import app.listener.ResultListener;
import app.dialogs.MessagesContract;
import app.playback.AudioTrack;

public final class AudioAdapter extends RecyclerView.Adapter<TrackViewHolder> {
    public final ResultListener listener;
    /**
     * Two view types, 1 for the selected row and 2 for all others, both inflating the same layout.
     */
    public final int normalViewType;
    public final int selectedViewType;
    /**
     * -1 means no row is selected; only setSelectedTrack changes it.
     */
    public int selectedIndex;
    public List<? extends AudioTrack> tracks;
    public MessagesContract translator;

    public AudioAdapter(MessagesContract messageContract, ResultListener listener) {
        this.translator = messageContract;
        this.listener = listener;
        this.selectedViewType = 1;
        this.normalViewType = 2;
        this.selectedIndex = -1;
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int i) {
        holder.bind(this.tracks.get(i));
        // bind always unchecks first, so a recycled row never keeps an old check; only the
        // selected position is checked again.
        if (getItemViewType(i) == this.selectedViewType) {
            holder.select();
        }
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_player_settings_track, viewGroup, false);
        return new TrackViewHolder(inflate, this.translator, this.listener);
    }

    public final void setSelectedTrack(AudioTrack audioTrack) {
        Iterable iterable = this.tracks;
        if (iterable != null) {
            int i = 0;
            for (Object obj : iterable) {
                int i2 = i + 1;
                // There is no break, so the last match wins: languages [en, es, en] with an en
                // track give selectedIndex 2. A null track matches tracks whose language is null,
                // and with no match the old index stays.
                if (Objects.equals(audioTrack != null ? audioTrack.getLanguage() : null,
                        ((AudioTrack) obj).getLanguage())) {
                    this.selectedIndex = i;
                }
                i = i2;
            }
        }
        notifyDataSetChanged();
    }

    public final void setTracks(List<? extends AudioTrack> list) {
        this.tracks = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<? extends AudioTrack> list = this.tracks;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        return i == this.selectedIndex ? this.selectedViewType : this.normalViewType;
    }

}
