/*
 * Abstract RecyclerView holder for one episode row, with an optional selection checkbox, a
 * French-audio flag and add-on visibility checks. The constructor stores the user's add-on map and
 * calls bindViews through init, so a subclass's bindViews runs before that subclass's own field
 * initializers. bindEpisode stores the episode and check flag, sets the checkbox visibility and
 * state, then calls bindListeners and bindDetails in that order. onCheckBoxClicked reports taps to
 * itemListener. getFlagVisibility and isActive work out visibility from userAddons.
 */
package ui.episode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SelectionListener;
import app.ui.ViewIds;

import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle;
import com.fenvatix.sdk.model.peg.mediacatalog.Episode;
import com.fenvatix.sdk.utils.SubscriptionUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * Basic Episode View Holder
 *
 * Handles:
 * - Video details update
 * - Binding item listeners
 */

public abstract class EpisodeViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the canCheck argument of bindEpisode, not the checkbox's ticked state; isChecked2
     * returns this value.
     */
    public boolean checked;
    public Episode episode;
    /**
     * Maps a content id to a status string; isActive counts only the value "Active" as subscribed.
     */
    public HashMap<String, String> userAddons;
    public SelectionListener.ItemListener<BasicTitle> itemListener;


    public EpisodeViewHolder (View view, HashMap<String, String> userAddons ) {
        super(view);
        this.userAddons = userAddons;
        init();
    }

    public final void init(){
        bindViews();
    }

    public abstract void bindViews();

    public abstract void bindListeners();

    public abstract void bindDetails(Episode episode);

    public void bindFlag(Episode episode, boolean modelFrenchEnabled){
        ImageView frenchImageView = itemView.findViewById(ViewIds.flagImage);

        // The flag shows only for a non-null episode whose hasFrenchAudio returns true for the
        // given model setting; a layout without flagImage is skipped.
        boolean isFredVisible = episode != null && episode.hasFrenchAudio(modelFrenchEnabled);

        if(frenchImageView !=null ){
            frenchImageView.setVisibility((!isFredVisible) ? View.GONE : View.VISIBLE);
        }

    }

    public final void onCheckBoxClicked() {
        // The state is read before the toggle at the end. An unchecked box reports onItemLongClick
        // and a checked one reports onItemClick, then the box is flipped; for example, unchecked
        // leads to onItemLongClick and then to checked.
        if (!((AppCompatCheckBox) itemView.findViewById(ViewIds.checkBoxItem)).isChecked()) {
            if (itemListener != null)
                itemListener.onItemLongClick(episode, itemView.findViewById(ViewIds.checkBoxItem), getAdapterPosition());
        } else {
            if (itemListener != null)
                itemListener.onItemClick(episode, itemView.findViewById(ViewIds.checkBoxItem), getAdapterPosition());

        }
        ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkBoxItem)).setChecked(!((AppCompatCheckBox) itemView.findViewById(ViewIds.checkBoxItem)).isChecked());
    }


    public void bindEpisode(Episode episode, boolean canCheck, boolean isChecked) {
        this.checked = canCheck;
        this.episode = episode;
        ((FrameLayout) itemView.findViewById(ViewIds.parentCheckBox)).setVisibility(!canCheck ? View.GONE : View.VISIBLE);
        if (!canCheck) {
            ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkBoxItem)).setChecked(false);
        }
        ((AppCompatCheckBox) itemView.findViewById(ViewIds.checkBoxItem)).setChecked(isChecked);
        // Listeners are attached before details are filled, after episode and checked are stored
        // for the callbacks to read.
        bindListeners();
        bindDetails(episode);
    }

    public int getFlagVisibility(String contentId){

        // Examples: null, "" or "starz" give GONE; an id mapped to "Active" gives GONE; an unknown
        // id gives VISIBLE.
        return (contentId == null || contentId.length() == 0 || Intrinsics.areEqual(contentId, "starz")) ? View.GONE :
                (isActive(contentId)) ? View.GONE : View.VISIBLE;
    }

    public final boolean isActive(String contentId){

        // True when the map marks the id "Active" or when isNbaSubscription accepts the id, even
        // if the map has no entry for it.
        return (userAddons.get(contentId) != null && Intrinsics.areEqual(userAddons.get(contentId), "Active")
                || SubscriptionUtilsKt.isNbaSubscription(contentId));
    }

    public final Episode getEpisode() {
        return episode;
    }

    public final boolean isChecked2() {
        return checked;
    }

    public final void setItemListener(SelectionListener.ItemListener<BasicTitle> itemListener) {
        // A null listener throws here instead of being stored.
        Intrinsics.checkNotNullParameter(itemListener, "itemListener");
        this.itemListener = itemListener;
    }

}
