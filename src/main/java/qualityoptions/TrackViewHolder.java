/*
 * Holds one row of the quality list, a radio button labelled with a translated quality name. bind
 * stores the track and sets the label, then unchecks the button; markSelected checks it afterwards
 * for the selected row. A click reports the row position and the stored track to the listener, so
 * the track field always refers to the most recent bind.
 */
package qualityoptions;

import app.player.quality.QualityMapper;

import app.playback.VideoTrack;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;

import app.ui.ViewIds;

import app.listener.ResultListener;

import com.lanlemex.shoq.R;

import java.util.Objects;

final public class TrackViewHolder extends RecyclerView.ViewHolder {
    public final MessagesContract translator;
    public final View rootView;
    /**
     * Replaced by each bind, because holders are recycled across rows; read when the row is
     * clicked.
     */
    public VideoTrack track;

    public final ResultListener listener;

    public TrackViewHolder(View view, MessagesContract translator, ResultListener listener) {
        super(view);
        this.rootView = view;
        this.translator = translator;
        this.listener = listener;
        // Registered once per holder; since it reads the track field, it stays correct after
        // rebinding.
        setupClickListener();
    }

    /**
     * Reports the adapter position first and the track second; getAdapterPosition is
     * RecyclerView.NO_POSITION (-1) when the holder is not attached to a laid-out row.
     */
    public static final void onItemClick(TrackViewHolder this_apply, View v) {
        this_apply.listener.onProgress(this_apply.getAdapterPosition());
        this_apply.listener.onSessionReady(this_apply.track);
    }

    public void bind(VideoTrack item, QualityMapper.VideoQuality videoQuality) {
        this.track = item;
        String translatorValue = null;
        if (this.translator != null) {
            String name = null;
            if (videoQuality != null) {
                name = videoQuality.getStringValue();
                if (name != null) {
                    name = name.toUpperCase();
                }
            }
            // With a translator present, the quality and its string value must be non-null, or
            // this throws a NullPointerException.
            Objects.requireNonNull(name);
            // The upper-cased name is tried first: a quality string "hd" is looked up as "HD".
            translatorValue = this.translator.getTranslation(name);
        }

        // If the lookup returns the translator's error string, the label falls back to translating
        // the name as written, e.g. "hd". Without a translator both sides are null and equal, so
        // the fallback branch runs and sets a null label.
        if (!Objects.equals(translatorValue, this.translator != null ? this.translator.getString(R.string.starz_esb_error) : null)) {
            RadioButton radioButtonTrack = (RadioButton) this.itemView.findViewById(ViewIds.radioButtonTrack);
            if (radioButtonTrack != null) {
                radioButtonTrack.setText(translatorValue);
            }
        } else {
            RadioButton radioButtonTrack2 = (RadioButton) this.itemView.findViewById(ViewIds.radioButtonTrack);
            if (radioButtonTrack2 != null) {
                MessagesContract messagesContract = this.translator;
                String translation = null;
                if (messagesContract != null) {
                    String name2 = null;
                    if (videoQuality != null) {
                        name2 = videoQuality.getStringValue();
                    }
                    Objects.requireNonNull(name2);
                    translation = messagesContract.getTranslation(name2);
                }
                radioButtonTrack2.setText(translation);
            }
        }

        RadioButton radioButtonTrack3 = (RadioButton) this.itemView.findViewById(ViewIds.radioButtonTrack);
        if (radioButtonTrack3 != null) {
            // Every bind clears the check; the adapter calls markSelected afterwards only for the
            // selected row.
            radioButtonTrack3.setChecked(false);
        }
    }

    public void setupClickListener() {
        TrackViewHolder trackViewHolder = this;
        RadioButton radioButtonTrack = (RadioButton) this.itemView.findViewById(ViewIds.radioButtonTrack);
        if (radioButtonTrack != null) {
            // The lambda captures the holder, not a track, so clicks see whatever bind stored
            // last.
            radioButtonTrack.setOnClickListener((view) -> onItemClick(trackViewHolder, view));
        }
    }

    public void markSelected() {
        RadioButton radioButtonTrack = (RadioButton) this.itemView.findViewById(ViewIds.radioButtonTrack);
        if (radioButtonTrack != null) {
            radioButtonTrack.setChecked(true);
        }
    }
}
