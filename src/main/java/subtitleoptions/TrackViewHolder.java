/*
 * Row holder for one subtitle track: it shows the track's label on a radio button and reports
 * clicks, with the bound track, to the listener. The label comes from the translator, keyed by the
 * upper-cased language code, and English codes get a _CC suffix. A translation equal to the
 * generic error string falls back to the upper-cased code, and a label reading none becomes the
 * subtitles-off string. Binding unchecks the radio, and the adapter calls markSelected afterwards
 * for the chosen row.
 */
package subtitleoptions;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.listener.ResultListener;
import app.playback.TextTrack;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class TrackViewHolder extends RecyclerView.ViewHolder {

    public final ResultListener listener;

    public final MessagesContract translator;

    /**
     * The track last bound; sent to the listener on click. Null until bindItem runs.
     */
    public TextTrack selectedItem;

    public TrackViewHolder(View view, ResultListener listener, MessagesContract messagesContract) {
        super(view);

        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        this.translator = messagesContract;
        // The click listener is attached once here and reads selectedItem only at click time, so
        // it reports whatever track was bound last.
        setupClickListener();
    }

    /**
     * A null track or null language leaves the radio text untouched, so a recycled row keeps its
     * previous label.
     */
    public final void bindTrack(TextTrack track) {
        String trackLanguage = track != null ? track.getLanguage() : null;
        if (trackLanguage != null) {
            String lowerCase = trackLanguage.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
            // The check ignores case but the suffix keeps the original case: en becomes en_CC and
            // is looked up as EN_CC.
            if (Intrinsics.areEqual(lowerCase, "en")) {
                trackLanguage = trackLanguage + "_CC";
            }

            // Single-entry map keyed by the adjusted code; it just holds the label while the
            // fallbacks below replace it.
            Map hashMap = new HashMap();
            MessagesContract messagesContract = translator;
            String str = null;
            String translation;
            if (messagesContract != null) {
                String upperCase = trackLanguage.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                translation = messagesContract.getTranslation(upperCase);
            } else {
                translation = null;
            }
            hashMap.put(trackLanguage, translation);

            // Fall back to the upper-cased language code when no translation is available
            Object text = hashMap.get(trackLanguage);
            MessagesContract messagesContract2 = translator;
            // With no translator both sides are null and compare equal, so the label becomes the
            // upper-cased code: fr becomes FR.
            if (Intrinsics.areEqual(text, messagesContract2 != null ? messagesContract2.getString(R.string.starz_esb_error) : null)) {
                String upperCase = trackLanguage.toUpperCase();
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase()");
                hashMap.put(trackLanguage, upperCase);
            }

            String valueOf = (String) hashMap.get(trackLanguage);
            if (valueOf != null) {
                str = valueOf.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase()");
            }

            // The comparison lower-cases the label, so NONE also matches. With no translator the
            // replacement text is null.
            if (Intrinsics.areEqual(str, "none")) {
                MessagesContract messagesContract3 = translator;
                valueOf = messagesContract3 != null ? messagesContract3.getString(R.string.subtitles_off) : null;
            }

            RadioButton radioButton = (RadioButton) itemView.findViewById(ViewIds.radioButtonTrack);
            if (radioButton != null) {
                radioButton.setText(valueOf);
            }
        }
    }

    /**
     * Stores the track for click reporting, relabels the row, then clears the check so only
     * markSelected can set it.
     */
    public final void bindItem(TextTrack track) {
        selectedItem = track;
        bindTrack(track);
        RadioButton radioButton = (RadioButton) itemView.findViewById(ViewIds.radioButtonTrack);
        if (radioButton != null) {
            radioButton.setChecked(false);
        }
    }

    /**
     * Forwards the track bound at click time, which may be null before any bind.
     */
    public static final void onItemClicked(TrackViewHolder trackViewHolder, View view) {
        Intrinsics.checkNotNullParameter(trackViewHolder, "this$0");
        trackViewHolder.listener.onSessionReady(trackViewHolder.selectedItem);
    }

    /**
     * Nothing is attached when the row has no radio button.
     */
    public final void setupClickListener() {
        RadioButton radioButton = (RadioButton) itemView.findViewById(ViewIds.radioButtonTrack);
        if (radioButton != null) {
            radioButton.setOnClickListener(view -> onItemClicked(TrackViewHolder.this, view));
        }
    }

    /**
     * Called by the adapter after bindItem, and only for the selected position.
     */
    public final void markSelected() {
        RadioButton radioButton = (RadioButton) itemView.findViewById(ViewIds.radioButtonTrack);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }
}
