/*
 * Shows a sort dialog with two options, last added and alphabetical, and reports the choice to a
 * BooleanListCallback as a two-element Boolean list. onCreate removes the title, sets a
 * transparent window background and inflates the layout, then applies the theme, labels and click
 * handlers in that order. Picking an option sets the two flags, calls the listener if one is set
 * and dismisses; the close icon only dismisses.
 */
package auth;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialogs.MessagesContract;
import app.theme.ThemeFactory;
import app.theme3.PlayerTheme;
import app.ui.ViewIds;

import com.lanlemex.shoq.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class SortDialog extends Dialog {
    public final ThemeFactory.ThemeId themeId;
    public MessagesContract stringResolver;
    public BooleanListCallback listener;
    /**
     * Set by applyTheme; it stays null when the created theme has no player theme, and the views
     * then stay unstyled.
     */
    public PlayerTheme theme;

    public SortDialog(Context context, MessagesContract stringResolver, ThemeFactory.ThemeId themeId) {
        super(context);
        this.stringResolver = stringResolver;
        this.themeId = themeId;
    }

    /**
     * Index 0 is set and index 1 is cleared, so the shared list holds only this choice.
     */
    public static void onLastAddedClick(ArrayList sortBy, SortDialog dialog, View view) {
        sortBy.set(0, Boolean.TRUE);
        sortBy.set(1, Boolean.FALSE);
        BooleanListCallback booleanListCallback = dialog.listener;
        if (booleanListCallback != null) {
            booleanListCallback.accept(sortBy);
        }
        dialog.dismiss();
    }

    /**
     * Index 1 is set and index 0 is cleared; the same shared list instance is passed to the callback.
     */
    public static void onAlphabeticalClick(ArrayList sortBy, SortDialog dialog, View view) {
        sortBy.set(0, Boolean.FALSE);
        sortBy.set(1, Boolean.TRUE);
        BooleanListCallback booleanListCallback = dialog.listener;
        if (booleanListCallback != null) {
            booleanListCallback.accept(sortBy);
        }
        dialog.dismiss();
    }

    /**
     * Dismisses without calling the listener, so no sort choice is reported.
     */
    public static void onCloseClick(SortDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Styles the title, background, both option rows and the close icon from the theme. The
     * last-added row gets a background color, while the alphabetical row gets a background
     * drawable.
     */
    public final void applyTheme() {
        PlayerTheme sortTheme = new app.theme3.ThemeFactory().createTheme(themeId).getPlayerTheme();
        theme = sortTheme;
        if (sortTheme != null) {
            ((TextView) findViewById(ViewIds.titleDialogSort)).setTextColor(getContext().getResources().getColor(sortTheme.getTextColor()));
            ((RelativeLayout) findViewById(ViewIds.parentDialog)).setBackground(getContext().getResources().getDrawable(sortTheme.getDialogBackground()));
            ((TextView) findViewById(ViewIds.lastAdded)).setTextColor(getContext().getResources().getColor(sortTheme.getTextColor()));
            ((TextView) findViewById(ViewIds.lastAdded)).setBackgroundColor(getContext().getResources().getColor(sortTheme.getItemBackgroundColor()));
            ((TextView) findViewById(ViewIds.alphabetical)).setTextColor(getContext().getResources().getColor(sortTheme.getTextColor()));
            ((TextView) findViewById(ViewIds.alphabetical)).setBackground(getContext().getResources().getDrawable(sortTheme.getItemBackgroundDrawable()));
            ((ImageView) findViewById(ViewIds.imgClose)).setImageDrawable(getContext().getResources().getDrawable(sortTheme.getCloseIcon()));
        }
    }

    /**
     * Each label gets null text when stringResolver is null.
     */
    public final void setLabels() {
        ((TextView) findViewById(ViewIds.lastAdded)).setText(stringResolver != null ? stringResolver.getString(R.string.last_added) : null);
        ((TextView) findViewById(ViewIds.alphabetical)).setText(stringResolver != null ? stringResolver.getString(R.string.alphabetical) : null);
        ((TextView) findViewById(ViewIds.titleDialogSort)).setText(stringResolver != null ? stringResolver.getString(R.string.sortBy) : null);
    }

    /**
     * Creates one list, [lastAdded, alphabetical], starting as [false, false], shared by both
     * option lambdas. Example: tapping alphabetical gives [false, true], and the listener receives
     * this same mutable instance.
     */
    public final void bindClickListeners() {
        ArrayList<Boolean> sortBy = new ArrayList<>(Arrays.asList(Boolean.FALSE, Boolean.FALSE));
        SortDialog dialog = this;
        ((TextView) findViewById(ViewIds.lastAdded)).setOnClickListener((view) -> SortDialog.onLastAddedClick(sortBy, dialog, view));
        ((TextView) findViewById(ViewIds.alphabetical)).setOnClickListener((view) -> SortDialog.onAlphabeticalClick(sortBy, dialog, view));
        ((ImageView) findViewById(ViewIds.imgClose)).setOnClickListener((view) -> SortDialog.onCloseClick(dialog, view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView.
        requestWindowFeature(1);
        Window window = getWindow();
        if (window != null) {
            Resources resources = getContext().getResources();
            window.setBackgroundDrawable(resources != null ? resources.getDrawable(R.color.transparent) : null);
        }
        // applyTheme, setLabels and bindClickListeners all look up views from this layout, so they
        // must run after it is set.
        setContentView(R.layout.dialog_sort);
        applyTheme();
        setLabels();
        bindClickListeners();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((RelativeLayout) findViewById(ViewIds.parentDialog)).removeAllViews();
    }

    /**
     * A choice is reported only when a callback is set; with none, tapping an option just
     * dismisses.
     */
    public final void setListener(BooleanListCallback listener) {
        this.listener = listener;
    }
}
