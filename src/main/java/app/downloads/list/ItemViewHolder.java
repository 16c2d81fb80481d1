/*
 * Base row for a downloads list item; subclasses finish it through bindDownloadState, showCount
 * and performClick. bind stores the item and the selection mode, sets the check box and hands the
 * progress view to a DownloadItemPresenter. It then fills in the title, and then either a parental
 * rating icon or the count together with a click listener. The presenter is built once per holder
 * and gets an ItemClickRef to this holder, so its callbacks run performClick. A plain row click
 * runs performClick(true) through performClick$default, and a check box click reports to
 * itemListener before the box is flipped.
 */
package app.downloads.list;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import app.base.SelectionListener;
import app.dialogs.MessagesContract;
import model.DownloadItem;
import app.downloads.ui.DownloadsView;
import app.theme3.EpisodeTheme;
import app.theme3.ThemeFactory;
import app.ui.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.downloads.view.DownloadProgressBasicView;

import download.item.DownloadItemPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Holds an item in the downloads list
 */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public final boolean showProgress;
    @Nullable

    public DownloadItem item;
    /**
     * The rating that showParentalIcon compares each item's rating against; all comparisons ignore
     * case.
     */
    public final String rating;
    public boolean selectionMode;
    /**
     * Optional: each use checks it for null, so without a listener a check box click only flips
     * the box.
     */
    public SelectionListener.ItemListener<DownloadItem> itemListener;

    public final MessagesContract statusHelper;
    public DownloadItemPresenter progressController;

    public abstract void bindDownloadState();

    public abstract void performClick(boolean toggleState);

    public abstract void showCount(Integer cnt);

    public void bindTitle() {
        // Lowercases the title and then capitalizes only its first letter, so "BREAKING NEWS"
        // becomes "Breaking news". A missing item or title clears the text, and the watched-length
        // bar is hidden either way.
        TextView title = itemView.findViewById(ViewIds.title);

        // Capitalize the lower-cased title
        title.setText(item != null && item.getTitle() != null ? StringsKt.capitalize(item.getTitle().toLowerCase()) : null);

        ((ProgressBar)itemView.findViewById(ViewIds.progressBarLengthWatched)).setVisibility(View.GONE);
    }

    public ItemViewHolder(@NonNull View view,
                   MessagesContract statusHelper,
                   String rating,
                   DownloadsView downloadsView,
                   Function1<? super Boolean, Unit> onRefresh,
                   boolean showProgress) {
        super(view);
        this.statusHelper = statusHelper;
        this.rating = rating;
        this.showProgress = showProgress;
        // A new default theme with the basic shape style is built for each holder and passed to
        // the presenter.
        ThemeFactory themeFactory = new ThemeFactory();
        EpisodeTheme theme = themeFactory.createDefaultTheme().createEpisodeTheme(EpisodeTheme.ShapeStyle.BASIC);
        // ItemClickRef(this) lets the presenter call back into this holder's performClick with its
        // own toggle value.
        progressController = new DownloadItemPresenter(downloadsView, statusHelper, theme, null, onRefresh, new ItemClickRef(this), 8, null);
    }

    public final void loadPlaceholderImage() {

        // Loads the item's own image URL. The drawable shows while loading and when the load fails
        // or the URL is null, and RoundedCorners(50) rounds the corners with a 50 pixel radius.
        RequestOptions options =
                new RequestOptions();

        options.placeholder(R.drawable.no_content_error_03);
        options.error(R.drawable.no_content_error_03);
        options.transform(new RoundedCorners(50));

        Glide.with(itemView.getContext())
                .load(item != null ? item.getImageUrl() : null)
                .apply(options)
                .into((ShapeableImageView) itemView.findViewById(ViewIds.image));
    }


    public final void bindFlag(@org.jetbrains.annotations.Nullable DownloadItem item, @NonNull ImageView flagImage) {

    }

    /**
     * Sets the click listener that performs the item's click.
     */
    public final void setupClickListener() {
        itemView.setOnClickListener(view -> onItemClicked(this, view));

    }

    /**
     * Animates from the bar's current progress to progressValue over one second, slowing near the
     * end; ObjectAnimator drives the change through setProgress.
     */
    public final void animateProgress(ProgressBar progressBar, int progressValue) {
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressValue);
        animator.setDuration(1000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public static final void onItemClicked(ItemViewHolder itemViewHolder, View view) {
        // Mask 1 marks toggleState as defaulted, so a row click always calls performClick(true).
        performClick$default(itemViewHolder, false, 1, null);
    }

    /**
     * Fills in a Kotlin-style default argument: when bit 1 of mask is set, the toggleState passed
     * in is ignored and true is used. A non-null obj is rejected with
     * UnsupportedOperationException.
     */
    public static void performClick$default(ItemViewHolder itemViewHolder, boolean toggleState, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: performClick");
        }
        if ((mask & 1) != 0) {
            toggleState = true;
        }
        itemViewHolder.performClick(toggleState);
    }

    public final void onCheckBoxClicked() {
        // Reads the box before flipping it. An unchecked box means this click selects the item and
        // is reported as a long click, which ItemListAdapter treats as an add. A checked box is
        // reported as a click, which the adapter treats as a remove.
        if (!((AppCompatCheckBox)itemView.findViewById(ViewIds.checkBox)).isChecked()) {
            SelectionListener.ItemListener<DownloadItem> listener = itemListener;
            if (listener != null) {
                DownloadItem downloadItem = item;
                AppCompatCheckBox checkBox = (AppCompatCheckBox)itemView.findViewById(ViewIds.checkBox);
                listener.onItemLongClick(downloadItem, checkBox, getAdapterPosition());
            }
        } else {
            SelectionListener.ItemListener<DownloadItem> listener = itemListener;
            if (listener != null) {
                DownloadItem downloadItem = item;
                AppCompatCheckBox checkBox = (AppCompatCheckBox)itemView.findViewById(ViewIds.checkBox);
                listener.onItemClick(downloadItem, checkBox, getAdapterPosition());
            }
        }
        ((AppCompatCheckBox)itemView.findViewById(ViewIds.checkBox)).setChecked(!((AppCompatCheckBox)itemView.findViewById(ViewIds.checkBox)).isChecked());
    }

    /*===============================
      HELPER
    ================================*/

    public void bind(@Nullable DownloadItem item,
                      boolean selectionMode,
                      boolean itemSelected) {

        this.selectionMode = selectionMode;
        this.item = item;

        FrameLayout checkBoxLayout =
                itemView.findViewById(ViewIds.parentCheckBox);

        if (!selectionMode) {
            ((AppCompatCheckBox)
                    itemView.findViewById(ViewIds.checkBox))
                    .setChecked(false);
        }

        // The check box container is visible only in selection mode; the box state still follows
        // itemSelected in both modes.
        checkBoxLayout.setVisibility(
                selectionMode ? View.VISIBLE : View.GONE
        );

        ((AppCompatCheckBox)
                itemView.findViewById(ViewIds.checkBox))
                .setChecked(itemSelected);

        if (progressController != null) {
            progressController.bindDownloadItem(
                    (DownloadProgressBasicView) itemView.findViewById(ViewIds.downloadProgress),
                    item
            );
        }

        bindDownloadState();

        bindTitle();

        // A shown parental rating icon replaces the count and the click listener
        if (showParentalIcon()) {
            // Removing the listener makes a row blocked by its rating ignore taps, and the count
            // is left as it was.
            itemView.setOnClickListener(null);
            return;
        }

        // With no item, showCount receives null.
        showCount(
                item != null ? item.getCount() : null
        );

        setupClickListener();
    }

    @SuppressLint("ObsoleteSdkInt")
    public final void setViewAlpha(@NonNull View v, float alpha) {
        v.setAlpha(alpha);
    }

    public final DownloadItem getItem() {
        return item;
    }

    public final DownloadItemPresenter getProgressController() {
        return progressController;
    }

    public final MessagesContract getStatusHelper() {
        return statusHelper;
    }

    public final boolean isSelectionMode() {
        return selectionMode;
    }

    public final void setItemListener(@NonNull SelectionListener.ItemListener<DownloadItem> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Based on Rating and display rating_logo
     *
     * @return true if rating logo has been displayed, else false
     */

    @SuppressLint("CheckResult")
    public final boolean showParentalIcon() {

        // Any item that has a rating hides the play icon, even when no parental icon follows and
        // the method returns false.
        if (item == null || item.getRating() == null)
            return false;

        ((ImageView)
                itemView.findViewById(ViewIds.playIcon))
                .setVisibility(View.GONE);

        // 15 & 18
        if (StringsKt.equals(rating,"15",true)
                && StringsKt.equals(item.getRating(),"18",true)) {

            // For example, a holder rating of "15" with an item rating of "18" shows the R icon
            // and skips the count; an item rated "15" or "7" under "15" falls through to false.
            loadPlaceholderImage();

            ((ImageView)
                    itemView.findViewById(ViewIds.parentalImage))
                    .setVisibility(View.VISIBLE);

            ((ImageView)
                    itemView.findViewById(ViewIds.parentalImage))
                    .setImageResource(
                            R.drawable.parental_r_icon_pressed
                    );

            return true;
        }

        // 7 / 15 / 18
        if (StringsKt.equals(rating,"7",true)
                && (StringsKt.equals(item.getRating(),"18",true)
                || StringsKt.equals(item.getRating(),"15",true))) {

            // Under "7", an item rated "18" gets the R icon and one rated "15" gets the 15 icon;
            // an item rated "7" returns false.
            loadPlaceholderImage();

            ((ImageView)
                    itemView.findViewById(ViewIds.parentalImage))
                    .setVisibility(View.VISIBLE);

            if (StringsKt.equals(item.getRating(),"18",true)) {

                ((ImageView)
                        itemView.findViewById(ViewIds.parentalImage))
                        .setImageResource(
                                R.drawable.parental_r_icon_pressed
                        );

            } else {

                ((ImageView)
                        itemView.findViewById(ViewIds.parentalImage))
                        .setImageResource(
                                R.drawable.parental_15_icon_pressed
                        );
            }

            return true;
        }

        // 1
        if (StringsKt.equals(rating,"1",true)
                && (StringsKt.equals(item.getRating(),"7",true)
                || StringsKt.equals(item.getRating(),"18",true)
                || StringsKt.equals(item.getRating(),"15",true))) {

            // Under "1", an item rated "18", "7" or "15" gets its matching icon; any other holder
            // rating or item rating falls through to false.
            loadPlaceholderImage();

            ((ImageView)
                    itemView.findViewById(ViewIds.parentalImage))
                    .setVisibility(View.VISIBLE);

            if (StringsKt.equals(item.getRating(),"18",true)) {

                ((ImageView)
                        itemView.findViewById(ViewIds.parentalImage))
                        .setImageResource(
                                R.drawable.parental_r_icon_pressed
                        );

            } else if (StringsKt.equals(item.getRating(),"7",true)) {

                ((ImageView)
                        itemView.findViewById(ViewIds.parentalImage))
                        .setImageResource(
                                R.drawable.parental_pg_icon_pressed
                        );

            } else {

                ((ImageView)
                        itemView.findViewById(ViewIds.parentalImage))
                        .setImageResource(
                                R.drawable.parental_15_icon_pressed
                        );
            }

            return true;
        }

        return false;
    }
}
