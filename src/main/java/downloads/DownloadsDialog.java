/*
 * Shows a menu dialog whose rows depend on a download's state. When the dialog is created, it
 * inflates eight action rows and three separators, themes them, then appends the rows that match
 * the stored state to the container. A click on a row passes through a static per-row handler into
 * dispatchClick, which maps the view to an Action2 value, hands it to the listener and dismisses
 * the dialog. Callers set the state through setState or createDialog; it is applied in onCreate,
 * or at once if the rows already exist. The showViewAll flag fixed at construction adds a ViewAll
 * row to several states and picks ViewAll over Play for finished downloads.
 */
package downloads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import app.dialogs.MessagesContract;
import app.theme.ThemeFactory;
import app.theme3.DialogTheme;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;

/**
 * Menu dialog offering the actions available for a download in its current state:
 * resume, retry, pause, cancel, refresh, view all, delete and play.
 */

public final class DownloadsDialog extends Dialog {
    /**
     * Set by inflateItems and never cleared; setState checks it to decide whether the layout can
     * be built now or must wait for onCreate.
     */
    public boolean inflated = false;
    public final ThemeFactory.ThemeId themeId;
    /**
     * Null until applyTheme runs in onCreate.
     */
    public DialogTheme theme;
    public Listener listener;
    public View itemResume;
    public View itemRetry;
    public View itemPause;
    public View itemCancel;
    public View itemRefresh;
    public View itemViewAll;
    public View itemDelete;
    public View itemPlay;
    public View separator1, separator2, separator3;
    /**
     * Null until setState is called; while it stays null, updateLayout adds no rows.
     */
    public DownloadState state;
    /**
     * May be null, in which case applyTheme leaves every row title empty.
     */
    public MessagesContract stringResolver;
    /**
     * Final, so it applies to every state layout this dialog builds.
     */
    public final boolean showViewAll;

    public DownloadsDialog(Context context,
                           MessagesContract stringResolver,
                           ThemeFactory.ThemeId themeId,
                           boolean showViewAll) {
        // A null context fails here with NullPointerException before the Dialog base class sees
        // it.
        super(Objects.requireNonNull(context));
        this.stringResolver = stringResolver;
        this.themeId = themeId;
        this.showViewAll = showViewAll;
    }


    /**
     * Each layout method appends rows to the container without removing anything, so it relies on
     * the container starting empty and the rows having no parent yet.
     */
    public final void layoutDownloaded() {
        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemDelete);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(separator1);

        // Only one of ViewAll and Play is ever shown here, so with showViewAll true a finished
        // download offers Delete and ViewAll but no Play.
        if (showViewAll) {
            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(itemViewAll);
        } else {
            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(itemPlay);
        }

    }

    /**
     * Downloading with showViewAll true gives Pause, separator1, Cancel, separator2, ViewAll; with
     * false it stops after Cancel.
     */
    public final void layoutDownloading() {
        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemPause);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(separator1);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemCancel);

        // separator2 goes in only when a third row follows, so no separator is left trailing at
        // the bottom.
        if (showViewAll) {
            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(separator2);

            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(itemViewAll);
        }
    }


    /**
     * Pending always gives Resume, separator1, Cancel, whatever showViewAll is.
     */
    public final void layoutPending() {
        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemResume);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(separator1);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemCancel);
    }


    /**
     * Queued opens with Cancel, so separator1 is needed only if ViewAll follows; with showViewAll
     * false the menu has a single row.
     */
    public final void layoutQueued() {


        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemCancel);

        if (showViewAll) {
            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(separator1);

            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(itemViewAll);
        }
    }


    /**
     * Failed builds the same rows as ValidationFailed: Retry, separator1, Cancel, then separator2
     * and ViewAll when showViewAll is true.
     */
    public final void layoutFailed() {
        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemRetry);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(separator1);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemCancel);

        if (showViewAll) {
            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(separator2);

            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(itemViewAll);
        }
    }

    /**
     * Expired always gives Refresh, separator1, Cancel, whatever showViewAll is.
     */
    public final void layoutExpired() {
        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemRefresh);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(separator1);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemCancel);

    }

    public final void layoutValidationFailed() {
        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemRetry);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(separator1);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemCancel);

        if (showViewAll) {
            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(separator2);

            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(itemViewAll);
        }
    }

    /**
     * Paused matches Pending in its first three rows but, unlike Pending, adds separator2 and
     * ViewAll when showViewAll is true.
     */
    public final void layoutPaused() {
        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemResume);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(separator1);

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .addView(itemCancel);

        if (showViewAll) {
            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(separator2);

            ((LinearLayout) findViewById(ViewIds.parentDialog))
                    .addView(itemViewAll);
        }
    }

    /**
     * Must run after setContentView and inflateItems, because it looks up the container and
     * dereferences every row and separator field.
     */
    public final void applyTheme() {
        // A new theme is built on each call from the fixed themeId, so calling this again gives
        // the same resources.
        theme = new app.theme3.ThemeFactory().createTheme(themeId).getGridTheme();

        //BackgroundView
        LinearLayout layout = findViewById(ViewIds.parentDialog);
        // The container takes the dialog's background, because onCreate makes the window
        // background transparent.
        layout.setBackgroundResource(theme.getBackgroundRes());

        //separator
        FrameLayout separatorView1 = separator1.findViewById(ViewIds.separator);
        // The colour goes on the inner frame found by ViewIds.separator inside each separator
        // view, not on the separator's root.
        separatorView1.setBackgroundResource(theme.getSeparatorRes());

        FrameLayout separatorView2 = separator2.findViewById(ViewIds.separator);
        separatorView2.setBackgroundResource(theme.getSeparatorRes());

        FrameLayout separatorView3 = separator3.findViewById(ViewIds.separator);
        separatorView3.setBackgroundResource(theme.getSeparatorRes());

        //Resume Item
        TextView resumeTitle = itemResume.findViewById(ViewIds.text);
        // All rows share one text colour resource; only the titles and icons differ from row to
        // row.
        resumeTitle.setTextColor(itemResume.getContext().getResources().getColor(theme.getTextColorRes()));
        // Every row is inflated from the same item layout, so its title and icon are set here, and
        // the text is left null when no resolver was given.
        resumeTitle.setText(stringResolver != null ? stringResolver.getString(R.string.resume_detail_download) : null);

        ImageView resumeIcon = itemResume.findViewById(ViewIds.icon);
        resumeIcon.setImageDrawable(itemResume.getContext().
                getResources().getDrawable(theme.getResumeIconRes()));

        //Retry Item
        TextView retryTitle = itemRetry.findViewById(ViewIds.text);
        retryTitle.setTextColor(itemRetry.getContext().getResources().getColor(theme.getTextColorRes()));
        retryTitle.setText(stringResolver != null ? stringResolver.getString(R.string.retry_download) : null);

        ImageView retryIcon = itemRetry.findViewById(ViewIds.icon);
        retryIcon.setImageDrawable(itemRetry.getContext().getResources().
                getDrawable(theme.getRetryIconRes()));

        //Pause Item
        TextView pauseTitle = itemPause.findViewById(ViewIds.text);
        pauseTitle.setTextColor(itemPause.getContext().getResources().getColor(theme.getTextColorRes()));
        pauseTitle.setText(stringResolver != null ? stringResolver.getString(R.string.pause_download) : null);

        ImageView pauseIcon = itemPause.findViewById(ViewIds.icon);
        pauseIcon.setImageDrawable(itemPause.getContext().getResources().
                getDrawable(theme.getPauseIconRes()));

        //Cancel Item
        TextView cancelTitle = itemCancel.findViewById(ViewIds.text);
        cancelTitle.setTextColor(itemCancel.getContext().getResources().getColor(theme.getTextColorRes()));
        cancelTitle.setText(stringResolver != null ? stringResolver.getString(R.string.cancel_download) : null);

        ImageView cancelIcon = itemCancel.findViewById(ViewIds.icon);
        cancelIcon.setImageDrawable(itemCancel.getContext().getResources().
                getDrawable(theme.getCancelIconRes()));

        //Refresh Item
        TextView refreshTitle = itemRefresh.findViewById(ViewIds.text);
        refreshTitle.setTextColor(itemRefresh.getContext().getResources().getColor(theme.getTextColorRes()));
        refreshTitle.setText(stringResolver != null ? stringResolver.getString(R.string.refresh_content) : null);

        ImageView refreshIcon = itemRefresh.findViewById(ViewIds.icon);
        refreshIcon.setImageDrawable(itemRefresh.getContext().getResources().
                getDrawable(theme.getRefreshIconRes()));

        //ViewAll Item
        TextView viewAllTitle = itemViewAll.findViewById(ViewIds.text);
        viewAllTitle.setTextColor(itemViewAll.getContext().getResources().getColor(theme.getTextColorRes()));
        viewAllTitle.setText(stringResolver != null ? stringResolver.getString(R.string.view_all_downloads) : null);

        ImageView viewAllIcon = itemViewAll.findViewById(ViewIds.icon);
        viewAllIcon.setImageDrawable(itemViewAll.getContext().getResources().
                getDrawable(theme.getViewAllIconRes()));

        //Delete Item
        TextView deleteTitle = itemDelete.findViewById(ViewIds.text);
        deleteTitle.setTextColor(itemDelete.getContext().getResources().getColor(theme.getTextColorRes()));
        deleteTitle.setText(stringResolver != null ? stringResolver.getString(R.string.delete_download) : null);

        ImageView deleteIcon = itemDelete.findViewById(ViewIds.icon);
        deleteIcon.setImageDrawable(itemDelete.getContext().getResources().
                getDrawable(theme.getDeleteIconRes()));

        //Play Item
        TextView playTitle = itemPlay.findViewById(ViewIds.text);
        playTitle.setTextColor(itemPlay.getContext().getResources().getColor(theme.getTextColorRes()));
        playTitle.setText(stringResolver != null ? stringResolver.getString(R.string.detail_media_button_play) : null);

        ImageView playIcon = itemPlay.findViewById(ViewIds.icon);
        playIcon.setImageDrawable(itemPlay.getContext().getResources().
                getDrawable(theme.getPlayIconRes()));

    }

    /**
     * Picks which of the layout methods updateLayout runs; Failed and ValidationFailed produce
     * identical menus.
     */
    public enum DownloadState {
        Downloading,
        Pending,
        Failed,
        ValidationFailed,
        Paused,
        Expired,
        Downloaded,
        Queued
    }

    /**
     * Maps the stored state to its layout method; called from onCreate and, once rows exist, from
     * setState.
     */
    public final void updateLayout() {
        if (state != null) {
            switch (state) {
                case Pending -> layoutPending();
                case Failed -> layoutFailed();
                case Expired -> layoutExpired();
                case Paused -> layoutPaused();
                case Downloading -> layoutDownloading();
                case ValidationFailed -> layoutValidationFailed();
                case Downloaded -> layoutDownloaded();
                case Queued -> layoutQueued();
                // Each constant has its own case, so no current DownloadState value reaches this
                // empty branch.
                default -> {
                }
            }
        }

    }

    // LAYOUT METHODS
    public final void inflateItems() {
        // The flag is raised before the views exist; within this single call the order has no
        // effect, since nothing reads the flag until the method returns.
        inflated = true;
        // Passing a null parent with attachToRoot false gives a detached view that a layout method
        // can later add to the container.
        itemResume = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_item, null, false);
        itemRetry = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_item, null, false);
        itemPause = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_item, null, false);
        itemCancel = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_item, null, false);
        itemRefresh = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_item, null, false);
        itemViewAll = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_item, null, false);
        itemDelete = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_item, null, false);
        itemPlay = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_item, null, false);

        // Each listener captures this dialog and routes through a static handler, so all eight
        // rows end up in dispatchClick.
        itemResume.setOnClickListener(v -> {
            onResumeClick(this, v);
        });
        itemRetry.setOnClickListener(v -> {
            onRetryClick(this, v);
        });
        itemPause.setOnClickListener(v -> {
            onPauseClick(this, v);
        });
        itemCancel.setOnClickListener(v -> {
            onCancelClick(this, v);
        });
        itemRefresh.setOnClickListener(v -> {
            onRefreshClick(this, v);
        });
        itemViewAll.setOnClickListener(v -> {
            onViewAllClick(this, v);
        });
        itemDelete.setOnClickListener(v -> {
            onDeleteClick(this, v);
        });
        itemPlay.setOnClickListener(v -> {
            onPlayClick(this, v);
        });

        // Three separate separator instances are needed because a single view can sit in only one
        // place in the container, and a menu such as Failed uses two of them.
        separator1 = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_separator, null, false);
        separator2 = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_separator, null, false);
        separator3 = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_downloads_separator, null, false);


    }

    // LIFECYCLE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the themed container visible; the
            // drawable stays null if no resources are available.
            window.setBackgroundDrawable((getContext() != null &&
                    getContext().getResources() != null) ?
                    getContext().getResources().getDrawable(R.color.transparent) : null);
        }
        // Must come before inflateItems' callers use findViewById, since the container with
        // ViewIds.parentDialog comes from this layout.
        setContentView(R.layout.dialog_downloads);

        //inflate layouts
        inflateItems();
        // Order matters: the rows must exist before they are themed, and the layout is built last
        // so rows are added already styled.
        applyTheme();
        updateLayout();

    }

    // OVERRIDES
    @Override
    public void onDetachedFromWindow() {
        // Emptying the container frees the row and separator views from their parent when the
        // window goes away.
        super.onDetachedFromWindow();

        ((LinearLayout) findViewById(ViewIds.parentDialog))
                .removeAllViews();
    }

    // NOTIFY
    public final void notifyAction(Listener.Action2 action) {
        // Reads the listener into a local once, so the null check and the call use the same
        // reference.
        Listener l = listener;
        if (l != null) {
            l.onAction(action);
        }
        // The dialog is dismissed whether or not a listener is set, so every recognised row click
        // closes the menu.
        DownloadsDialog.this.dismiss();
    }

    // OUTSIDE CALLERS
    public final DownloadsDialog setState(DownloadState type) {
        // Before onCreate only the value is stored; onCreate's updateLayout applies it once the
        // rows have been inflated.
        state = type;
        if (inflated) {
            updateLayout();
        }
        // Returns this so a caller can chain the call, for example into show().
        return this;
    }


    // The name the download's view holder asks for the dialog of a state by.
    public final Dialog createDialog(DownloadState type) {
        // Returns the same instance, typed as Dialog, after storing the state.
        return setState(type);
    }

    // INNER CLASSES
    public interface Listener {
        // The name the download's view holder (DownloadItemPresenter) takes the action by.
        void onMenuItemClicked(Action2 action);

        /**
         * Default bridge so implementers only supply onMenuItemClicked; notifyAction always calls
         * through onAction.
         */
        default void onAction(Action2 action) {
            onMenuItemClicked(action);
        }

        /**
         * One constant per row; dispatchClick pairs each row field with the constant of the same
         * name.
         */
        enum Action2 {
            Resume, Retry, Pause, Cancel, Refresh, ViewAll, Delete, Play
        }
    }

    // UI CLICKS DETECTOR
    public final void dispatchClick(View view) {
        // Matches the clicked view against the row fields in turn; a view that is none of them
        // triggers no action and does not dismiss.
        if (view.equals(itemResume)) {
            notifyAction(Listener.Action2.Resume);
        } else if (view.equals(itemRetry)) {
            notifyAction(Listener.Action2.Retry);
        } else if (view.equals(itemPause)) {
            notifyAction(Listener.Action2.Pause);
        } else if (view.equals(itemCancel)) {
            notifyAction(Listener.Action2.Cancel);
        } else if (view.equals(itemRefresh)) {
            notifyAction(Listener.Action2.Refresh);
        } else if (view.equals(itemViewAll)) {
            notifyAction(Listener.Action2.ViewAll);
        } else if (view.equals(itemDelete)) {
            notifyAction(Listener.Action2.Delete);
        } else if (view.equals(itemPlay)) {
            notifyAction(Listener.Action2.Play);
        }

    }

    /**
     * Every static handler here does the same thing, because dispatchClick works out the action
     * from the view itself.
     */
    public static final void onResumeClick(DownloadsDialog dialog, View it) {
        dialog.dispatchClick(it);
    }

    public static final void onRetryClick(DownloadsDialog dialog, View it) {
        dialog.dispatchClick(it);
    }

    public static final void onPauseClick(DownloadsDialog dialog, View it) {
        dialog.dispatchClick(it);
    }

    public static final void onCancelClick(DownloadsDialog dialog, View it) {
        dialog.dispatchClick(it);
    }

    public static final void onRefreshClick(DownloadsDialog dialog, View it) {
        dialog.dispatchClick(it);
    }

    public static final void onViewAllClick(DownloadsDialog dialog, View it) {
        dialog.dispatchClick(it);
    }

    public static final void onDeleteClick(DownloadsDialog dialog, View it) {
        dialog.dispatchClick(it);
    }

    public static final void onPlayClick(DownloadsDialog dialog, View it) {
        dialog.dispatchClick(it);
    }

    /**
     * Can be set or replaced at any time before a click; notifyAction reads whichever listener is
     * current when the click arrives.
     */
    public final void setListener(Listener listener) {
        this.listener = listener;
    }
}
