/*
 * Collects the layout resource ids of the message dialogs, buttons, countdown view and snackbar,
 * so callers pick a layout from one place. Every constant copies an R.layout value, and the kids
 * constants form a second set alongside the normal dialog layouts.
 */
package app.resources2;

import com.lanlemex.shoq.R;

/**
 * Layouts of the message dialogs (normal and kids), the buttons, the countdown and the snackbar.
 */
public final class StringResources {
    /**
     * These four are not dialog layouts and have no kids counterpart.
     */
    public static final int button_circular = R.layout.button_circular;
    public static final int button_rectangular_small = R.layout.button_rectangular_small;
    public static final int connect_count_down_progress_view = R.layout.connect_count_down_progress_view;
    public static final int custom_snackbar = R.layout.custom_snackbar;
    /**
     * Normal dialog layouts. Each one except dialog_info_detailed has a kids_ counterpart below,
     * so the detailed info dialog exists only in the normal set.
     */
    public static final int dialog_activated_addon = R.layout.dialog_activated_addon;
    public static final int dialog_confirm = R.layout.dialog_confirm;
    public static final int dialog_confirm_multiple = R.layout.dialog_confirm_multiple;
    public static final int dialog_confirm_vertical = R.layout.dialog_confirm_vertical;
    public static final int dialog_confirm_with_vertical_cta = R.layout.dialog_confirm_with_vertical_cta;
    public static final int dialog_custom = R.layout.dialog_custom;
    public static final int dialog_error = R.layout.dialog_error;
    public static final int dialog_info = R.layout.dialog_info;
    public static final int dialog_info_bullets = R.layout.dialog_info_bullets;
    public static final int dialog_info_detailed = R.layout.dialog_info_detailed;
    public static final int dialog_request = R.layout.dialog_request;
    /**
     * Kids variants, each named kids_ followed by the name of the normal layout.
     */
    public static final int kids_dialog_activated_addon = R.layout.kids_dialog_activated_addon;
    public static final int kids_dialog_confirm = R.layout.kids_dialog_confirm;
    public static final int kids_dialog_confirm_multiple = R.layout.kids_dialog_confirm_multiple;
    public static final int kids_dialog_confirm_vertical = R.layout.kids_dialog_confirm_vertical;
    public static final int kids_dialog_confirm_with_vertical_cta = R.layout.kids_dialog_confirm_with_vertical_cta;
    public static final int kids_dialog_custom = R.layout.kids_dialog_custom;
    public static final int kids_dialog_error = R.layout.kids_dialog_error;
    public static final int kids_dialog_info = R.layout.kids_dialog_info;
    public static final int kids_dialog_info_bullets = R.layout.kids_dialog_info_bullets;
    public static final int kids_dialog_request = R.layout.kids_dialog_request;

    /**
     * No instances: the class only carries constants.
     */
    private StringResources() {
    }
}
