/*
 * Shows one audio track as a radio button labelled with a translated language name, and reports
 * clicks to the listener with whichever track is currently bound. The label lookup falls back
 * twice whenever the translator returns its error text.
 */
package audiooptions;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;

import java.util.HashMap;
import java.util.Objects;

import app.listener.ResultListener;
import app.dialogs.MessagesContract;
import app.playback.AudioTrack;
import app.ui.ViewIds;

public final class TrackViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by each bind and read at click time, so a recycled holder reports the most recently
     * bound track.
     */
    public AudioTrack currentTrack;
    public final ResultListener listener;
    public MessagesContract translator;

    public TrackViewHolder(View view, MessagesContract messageContract, ResultListener listener) {
        super(view);
        this.translator = messageContract;
        this.listener = listener;
        initClickListener();
    }

    public final void bind(AudioTrack audioTrack) {
        this.currentTrack = audioTrack;
        // A track with no language gets no new label, so a recycled row keeps its previous text.
        if ((audioTrack != null ? audioTrack.getLanguage() : null) != null) {
            // Holds a single entry keyed by the language code, which is overwritten at each
            // fallback step.
            HashMap map = new HashMap();
            String language = audioTrack.getLanguage();
            MessagesContract messagesContract = this.translator;
            String str = messagesContract != null ? messagesContract.getTranslation(audioTrack.getLanguage().toUpperCase()) : null;
            map.put(language, str);
            // When the lookup yields the error text, fall back to the "key_" entry and then to the upper-case code
            String language2 = audioTrack.getLanguage();
            MessagesContract messagesContract2 = this.translator;
            // Example: for language fr, if getTranslation("FR") returns the error text,
            // translate("key_fr") is tried, and if that also returns it, the label becomes FR.
            // With a null translator, both comparisons are between nulls and hold, so the label is
            // the upper-case code.
            if (Objects.equals(map.get(language2), messagesContract2 != null ? messagesContract2.getString(R.string.starz_esb_error) : null)) {
                String str3 = "key_" + audioTrack.getLanguage().toLowerCase();
                String language3 = audioTrack.getLanguage();
                MessagesContract messagesContract3 = this.translator;
                map.put(language3, messagesContract3 != null ? messagesContract3.translate(str3) : null);
            }
            MessagesContract messagesContract4 = this.translator;
            if (Objects.equals(
                    map.get(audioTrack.getLanguage()),
                    messagesContract4 != null ? messagesContract4.getString(R.string.starz_esb_error) : null)) {
                map.put(audioTrack.getLanguage(), audioTrack.getLanguage().toUpperCase());
            }
            String str4 = (String) map.get(audioTrack.getLanguage());
            View view = this.itemView;
            RadioButton radioButton = view != null ? (RadioButton) view.findViewById(ViewIds.radioButtonTrack) : null;
            if (radioButton != null) {
                radioButton.setText(str4);
            }
        }
        View view2 = this.itemView;
        RadioButton radioButton2 = view2 != null ? (RadioButton) view2.findViewById(ViewIds.radioButtonTrack) : null;
        if (radioButton2 != null) {
            // Unchecking happens on every bind, including for tracks without a language; select
            // checks the row afterwards when it is the selected one.
            radioButton2.setChecked(false);
        }
    }

    /**
     * Called once from the constructor; the click handler reads currentTrack when the row is
     * clicked, not when the handler is registered.
     */
    public final void initClickListener() {
        View view = this.itemView;
        if (view != null) {
            RadioButton radioButton = (RadioButton) view.findViewById(ViewIds.radioButtonTrack);
            if (radioButton != null) {

                radioButton.setOnClickListener(view1 -> this.listener.onSessionReady(this.currentTrack));
            }
        }
    }

    /**
     * Does nothing when the layout has no radio button.
     */
    public final void select() {
        View view = this.itemView;
        RadioButton radioButton = view != null ? (RadioButton) view.findViewById(ViewIds.radioButtonTrack) : null;
        if (radioButton == null) {
            return;
        }
        radioButton.setChecked(true);
    }
}
