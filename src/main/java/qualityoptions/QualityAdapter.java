/*
 * RecyclerView adapter that lists video tracks from a map of VideoTrack to VideoQuality. Row order
 * is the map's key order, copied into a list on every bind. One row at selectedPosition is given
 * VIEW_TYPE_SELECTED and has its radio button checked. setTracks swaps the data and selectTrack
 * moves the mark to a track's row, and both refresh the whole list. Each row holder gets the
 * adapter's translator and listener.
 */
package qualityoptions;

import app.player.quality.QualityMapper;

import app.playback.VideoTrack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;

import com.lanlemex.shoq.R;

import app.listener.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class QualityAdapter  extends RecyclerView.Adapter<TrackViewHolder> {
    public final MessagesContract translator;
    public final ResultListener listener;

    /**
     * Compared in onBindViewHolder to decide whether the row's radio button is checked.
     */
    public final int VIEW_TYPE_SELECTED = 1;
    public final int VIEW_TYPE_NORMAL = 2;

    public HashMap<VideoTrack, QualityMapper.VideoQuality> tracks;
    /**
     * -1 matches no row, so no row is marked until selectTrack finds a track.
     */
    public int selectedPosition = -1;

    public QualityAdapter(MessagesContract messageContract, ResultListener resultListener) {
        this.translator = messageContract;
        this.listener = resultListener;
    }

    @Override
    public void onBindViewHolder(TrackViewHolder trackViewHolder, int i) {
        Set<VideoTrack> keys;
        List<VideoTrack> list;
        HashMap<VideoTrack, QualityMapper.VideoQuality> hashMap = this.tracks;
        VideoTrack videoTrack = null;
        // Row i is the i-th key in the map's iteration order; while the map is not modified, that
        // order stays the same, so positions here match the ones found by selectTrack.
        if (hashMap == null || (keys = hashMap.keySet()) == null) {
            list = null;
        } else {
            list = new ArrayList<>(keys);
        }
        if (list != null) {
            videoTrack = list.get(i);
        }
        HashMap<VideoTrack, QualityMapper.VideoQuality> hashMap2 = this.tracks;
        // getItemCount returns 0 for a null map, so RecyclerView does not bind rows then.
        Objects.requireNonNull(hashMap2);
        trackViewHolder.bind(videoTrack, hashMap2.get(videoTrack));
        // Only the selected row is checked here; the other rows are unchecked by
        // TrackViewHolder.bind, so recycled holders do not keep a stale check.
        if (getItemViewType(i) == this.VIEW_TYPE_SELECTED) {
            trackViewHolder.markSelected();
        }
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_settings_track, parent, false);
        MessagesContract messageContract = this.translator;
        MessagesContract messagesContract = messageContract;
        ResultListener resultListener = this.listener;
        ResultListener resultListener2 = resultListener;
        return new TrackViewHolder(view, messagesContract, resultListener2);
    }

    /**
     * Does nothing, not even a refresh, for a null track or null map. The search is linear over
     * the key order: keys [A, B, C] and track B give position 1.
     */
    public void selectTrack(VideoTrack trackId) {
        Set<VideoTrack> keys;
        List<VideoTrack> list;
        if (trackId != null) {
            HashMap<VideoTrack, QualityMapper.VideoQuality> hashMap = this.tracks;
            if ((hashMap != null ? hashMap.keySet() : null) != null) {
                HashMap<VideoTrack, QualityMapper.VideoQuality> hashMap2 = this.tracks;
                if (hashMap2 == null || (keys = hashMap2.keySet()) == null) {
                    list = null;
                } else {
                    list = new ArrayList<>(keys);
                }
                Objects.requireNonNull(list);
                int first = 0;
                int last = list.size() - 1;
                // When the track is not found, selectedPosition keeps its previous value, but the
                // list is still refreshed.
                if (first <= last) {
                    while (true) {
                        if (Objects.equals(trackId, list.get(first))) {
                            this.selectedPosition = first;
                            break;
                        } else if (first == last) {
                            break;
                        } else {
                            first++;
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    public void setTracks(HashMap<VideoTrack, QualityMapper.VideoQuality> tracks) {
        // selectedPosition is left as it was, so after a new map the same index stays marked,
        // whichever track now sits there.
        this.tracks = tracks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        HashMap<VideoTrack, QualityMapper.VideoQuality> hashMap = this.tracks;
        return hashMap != null ? hashMap.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == this.selectedPosition ? this.VIEW_TYPE_SELECTED : this.VIEW_TYPE_NORMAL;
    }
}
