/*
 * Shows a dialog on the light platform theme with a grid of genre checkboxes, lets the user edit a
 * selection list and hands that list to a GenreFilterListener on submit. onCreate builds the UI in
 * a fixed order: theme, labels, click handlers, then the genre grid, because the adapter is
 * created from the theme that applyTheme stores. Checkbox changes arrive through onGenreSelected
 * and onGenreDeselected, which edit the caller's selectedGenres list and enable or disable submit.
 * Checking and clearing boxes are posted 10 ms later on the RecyclerView, because rows have no
 * view holders until it lays them out.
 */
package auth;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MessagesContract;
import app.theme.ThemeFactory;
import app.theme3.SubmitTheme;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.home.adapter.Genre;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;
import com.fenvatix.sdk.utils.DeviceUtils;

import java.util.List;
import java.util.Objects;

public final class GenreFilterDialog extends Dialog implements GenreAdapter.GenreCheckedListener {
    public final List<Genre> genres;
    public GenreFilterListener applyListener;
    /**
     * The caller's list, edited in place by the checkbox callbacks and passed as-is to
     * applyListener on submit.
     */
    public List<String> selectedGenres;
    public SubmitTheme theme;
    public MessagesContract stringResolver;
    public final ThemeFactory.ThemeId themeId;

    public GenreFilterDialog(Context context, MessagesContract stringResolver, List<Genre> genres, List<String> selectedGenres, ThemeFactory.ThemeId themeId) {
        super(context, android.R.style.Theme_Light);
        this.stringResolver = stringResolver;
        this.genres = genres;
        this.selectedGenres = selectedGenres;
        this.themeId = themeId;
    }

    /**
     * Unchecks every row that currently has a view holder, and each uncheck fires
     * onGenreDeselected, which removes that id from selectedGenres. Positions without a holder are
     * skipped.
     */
    public static void uncheckAllCheckboxes(GenreFilterDialog dialog) {
        int index = 0;
        for (Genre genre : dialog.genres) {
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = dialog.findViewById(ViewIds.rvFilterGenres) != null ? ((RecyclerView) dialog.findViewById(ViewIds.rvFilterGenres)).findViewHolderForAdapterPosition(index) : null;
            if (findViewHolderForAdapterPosition != null) {
                ((CheckBox) findViewHolderForAdapterPosition.itemView.findViewById(R.id.checkBoxGenre)).setChecked(false);
            }
            index++;
        }
    }

    /**
     * Passes the current selection to the listener if one is set, then dismisses in every case.
     */
    public static void onSubmitClick(GenreFilterDialog dialog, View view) {
        GenreFilterListener genreFilterListener = dialog.applyListener;
        if (genreFilterListener != null) {
            genreFilterListener.onFiltersApplied(dialog.selectedGenres);
        }
        dialog.dismiss();
    }

    /**
     * For each selected id, walks every position and checks the row whose checkbox tag equals that
     * id; with 3 selected ids and 20 genres that is 60 lookups. Each new check calls
     * onGenreSelected, which skips ids already in the list and enables submit.
     */
    public static void checkSelectedGenres(GenreFilterDialog dialog) {
        for (String str : dialog.selectedGenres) {
            int index = 0;
            for (Genre genre : dialog.genres) {
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = dialog.findViewById(ViewIds.rvFilterGenres) != null ? ((RecyclerView) dialog.findViewById(ViewIds.rvFilterGenres)).findViewHolderForAdapterPosition(index) : null;
                if (findViewHolderForAdapterPosition != null && Objects.equals(((AppCompatCheckBox) findViewHolderForAdapterPosition.itemView.findViewById(ViewIds.checkBoxGenre)).getTag(), str)) {
                    ((AppCompatCheckBox) findViewHolderForAdapterPosition.itemView.findViewById(ViewIds.checkBoxGenre)).setChecked(true);
                }
                index++;
            }
        }
    }

    /**
     * Removes the id if present and disables submit once the list is empty, for example after
     * deselecting the only remaining genre.
     */
    @Override
    public void onGenreDeselected(String genreId) {
        if (selectedGenres.contains(genreId)) {
            selectedGenres.remove(genreId);
        }
        if (selectedGenres.size() <= 0) {
            ((RectangularButton) findViewById(ViewIds.buttonSubmitFilter)).setButtonEnabled(false);
        }
    }

    /**
     * The contains check keeps duplicates out when checkSelectedGenres re-checks ids already in
     * the list.
     */
    @Override
    public void onGenreSelected(String genreId) {
        if (!selectedGenres.contains(genreId)) {
            selectedGenres.add(genreId);
        }
        ((RectangularButton) findViewById(ViewIds.buttonSubmitFilter)).setButtonEnabled(true);
    }

    /**
     * Creates the theme for themeId and stores its SubmitTheme for setUpGenreList. With a null
     * SubmitTheme nothing is styled and no adapter is created later. Submit starts disabled until
     * a genre is checked.
     */
    public final void applyTheme() {
        app.theme3.ThemeFactory themeProvider = new app.theme3.ThemeFactory();
        SubmitTheme submitTheme = themeProvider.createTheme(themeId).getSubmitTheme();
        theme = submitTheme;
        if (submitTheme != null) {
            if (findViewById(ViewIds.titleFilterDialog) != null) {
                ((TextView) findViewById(ViewIds.titleFilterDialog)).setTextColor(getContext().getResources().getColor(submitTheme.getTitleSize()));
            }

            if (findViewById(ViewIds.rootFilterDialog) != null) {
                ((LinearLayout) findViewById(ViewIds.rootFilterDialog)).setBackgroundColor(getContext().getResources().getColor(submitTheme.getTextColor()));
            }

            if (findViewById(ViewIds.cancelFilterDialog) != null) {
                ((TextView) findViewById(ViewIds.cancelFilterDialog)).setTextColor(getContext().getResources().getColor(submitTheme.getTitleSize()));
            }

            if (findViewById(ViewIds.clearFilterDialog) != null) {
                ((TextView) findViewById(ViewIds.clearFilterDialog)).setTextColor(getContext().getResources().getColor(submitTheme.getTitleSize()));
            }

            if (findViewById(ViewIds.titleGenres) != null) {
                ((TextView) findViewById(ViewIds.titleGenres)).setTextColor(getContext().getResources().getColor(submitTheme.getTitleSize()));
            }

            if (findViewById(ViewIds.rvFilterGenres) != null) {
                ((RecyclerView) findViewById(ViewIds.rvFilterGenres)).setBackgroundColor(getContext().getResources().getColor(submitTheme.getTextColor()));
            }
            ((RectangularButton) findViewById(ViewIds.buttonSubmitFilter)).setTheme(submitTheme.getSubmitButton());
            // The submit label comes from the resolver; with no resolver the button gets null
            // text.
            RectangularButton buttonSubmitFilter = (RectangularButton) findViewById(ViewIds.buttonSubmitFilter);
            MessagesContract messagesContract = stringResolver;
            buttonSubmitFilter.setButtonText(messagesContract != null ? messagesContract.getString(R.string.submit) : null);
            ((RectangularButton) findViewById(ViewIds.buttonSubmitFilter)).setButtonEnabled(false);
        }
    }

    public final void setLabels() {
        ((TextView) findViewById(ViewIds.cancelFilterDialog)).setText(stringResolver != null ? stringResolver.getString(R.string.cancel) : null);
        TextView textView = (TextView) findViewById(ViewIds.titleFilterDialog);
        // The title reads "<filter>: <movies>"; with a null resolver each part appends as the text
        // "null", giving "null: null".
        StringBuilder append = new StringBuilder().append(stringResolver != null ? stringResolver.getString(R.string.filter) : null).append(':').append(' ');
        MessagesContract messagesContract = stringResolver;
        textView.setText(new StringBuilder().append(append.append(messagesContract != null ? messagesContract.getString(R.string.movies) : null).toString()).toString());
        ((TextView) findViewById(ViewIds.clearFilterDialog)).setText(stringResolver != null ? stringResolver.getString(R.string.clear) : null);
        if (findViewById(ViewIds.titleGenres) != null) {
            ((TextView) findViewById(ViewIds.titleGenres)).setText(stringResolver != null ? stringResolver.getString(R.string.genres) : null);
        }
    }

    /**
     * Each lambda captures this dialog: submit reports and dismisses, clear unchecks the visible
     * rows, and cancel dismisses without calling the listener.
     */
    public final void bindClickListeners() {
        GenreFilterDialog dialog = this;
        ((RectangularButton) dialog.findViewById(ViewIds.buttonSubmitFilter)).setOnClickListener((view) -> GenreFilterDialog.onSubmitClick(dialog, view));
        ((TextView) dialog.findViewById(ViewIds.clearFilterDialog)).setOnClickListener((view) -> GenreFilterDialog.onClearClick(dialog, view));
        ((TextView) dialog.findViewById(ViewIds.cancelFilterDialog)).setOnClickListener((view) -> GenreFilterDialog.onCancelClick(dialog, view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE and has to be requested before setContentView.
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            Resources resources = getContext().getResources();
            window.setBackgroundDrawable(resources != null ? resources.getDrawable(R.color.transparent) : null);
        }
        setContentView(R.layout.dialog_filters);
        // applyTheme must run before setUpGenreList, which reads the theme field to build the
        // adapter.
        applyTheme();
        setLabels();
        bindClickListeners();
        setUpGenreList();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (findViewById(ViewIds.rootFilterDialog) != null) {
            ((LinearLayout) findViewById(ViewIds.rootFilterDialog)).removeAllViews();
        }
    }

    /**
     * Uses three columns on tablets and two otherwise, both vertical and not reversed. The dialog
     * becomes the adapter's listener, and the list is submitted after the adapter is attached,
     * followed by the delayed re-check of earlier selections.
     */
    public final void setUpGenreList() {
        RecyclerView.LayoutManager layoutManager;
        GenreAdapter adapter;
        Context context = getContext();
        Boolean isTablet = DeviceUtils.isTablet(getContext());
        if (isTablet.booleanValue()) {
            layoutManager = new GridLayoutManager(context, 3, 1, false);
        } else {
            layoutManager = new GridLayoutManager(context, 2, 1, false);
        }
        SubmitTheme submitTheme = theme;
        if (submitTheme != null) {
            adapter = new GenreAdapter(submitTheme);
        } else {
            adapter = null;
        }
        if (adapter != null) {
            adapter.setListener(this);
        }
        if (findViewById(ViewIds.rvFilterGenres) != null) {
            RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.rvFilterGenres);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        if (adapter != null) {
            adapter.submitList(genres);
        }
        checkSelectedGenresDelayed();
    }

    /**
     * Clearing does not empty selectedGenres directly; ids leave the list through the deselect
     * callbacks fired by unchecking.
     */
    public static void onClearClick(GenreFilterDialog dialog, View view) {
        dialog.clearAllSelected();
    }

    /**
     * Dismisses without reporting, and edits already made to the shared selectedGenres list stay
     * in it.
     */
    public static void onCancelClick(GenreFilterDialog dialog, View view) {
        dialog.dismiss();
    }

    public final void clearAllSelected() {
        if (findViewById(ViewIds.rvFilterGenres) != null) {
            ((RecyclerView) findViewById(ViewIds.rvFilterGenres)).postDelayed(() -> GenreFilterDialog.uncheckAllCheckboxes(this), 10L);
        }
    }

    public final void setListener(GenreFilterListener listener) {
        applyListener = listener;
    }

    /**
     * The 10 ms post lets the RecyclerView lay out rows first, because
     * findViewHolderForAdapterPosition finds no holder for rows not yet laid out.
     */
    public final void checkSelectedGenresDelayed() {
        if (findViewById(ViewIds.rvFilterGenres) != null) {
            ((RecyclerView) findViewById(ViewIds.rvFilterGenres)).postDelayed(() -> GenreFilterDialog.checkSelectedGenres(this), 10L);
        }
    }
}
