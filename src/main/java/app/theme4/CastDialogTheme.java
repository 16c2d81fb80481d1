/*
 * Item theme for the cast dialog: its background, two grey colors and a page-close icon, keyed by
 * theme id.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.ItemTheme;

import com.lanlemex.shoq.R;

public final class CastDialogTheme extends ItemTheme {
    public CastDialogTheme(ThemeId id) {
        super(id, R.drawable.bg_cast_dialog, R.color.stz_grey_light_2, R.color.stz_grey_inactive,
                R.drawable.ic_page_close);
    }
}
