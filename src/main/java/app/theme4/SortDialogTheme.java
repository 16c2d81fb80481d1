/*
 * Player theme for the sort dialog: a close icon, dialog and bottom-corner item backgrounds, and
 * three colors.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.PlayerTheme;

import com.lanlemex.shoq.R;

public final class SortDialogTheme extends PlayerTheme {
    public SortDialogTheme(ThemeId id) {
        super(id, R.color.stz_grey_light_2, R.drawable.ic_close, R.drawable.bg_dialog_sort,
                R.drawable.bg_item_dialog_bottom_corners, R.color.black,
                R.color.stz_grey_inactive);
    }
}
