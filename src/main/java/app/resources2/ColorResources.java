/*
 * Gathers the colour and colour-state-list resource ids of buttons and dialogs in one class, so
 * other code refers to them here rather than to R directly; each constant copies its R.color
 * value.
 */
package app.resources2;

import com.lanlemex.shoq.R;

/**
 * Colours and colour state lists of the buttons and dialogs.
 */
public final class ColorResources {
    public static final int button_kids_active_selector = R.color.button_kids_active_selector;
    public static final int button_kids_primary_selector = R.color.button_kids_primary_selector;
    public static final int new_bg_color_messages = R.color.new_bg_color_messages;
    public static final int stz_grey_dark = R.color.stz_grey_dark;
    public static final int stz_grey_light_2 = R.color.stz_grey_light_2;
    public static final int transparent = R.color.transparent;

    private ColorResources() {
    }
}
