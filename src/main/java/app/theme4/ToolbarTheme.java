/*
 * Explore theme for the toolbar, with its logo, progress bar and colors, and a new PrimaryStyle
 * for each instance.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.ExploreTheme;
import app.theme.styles.PrimaryStyle;

import com.lanlemex.shoq.R;

public final class ToolbarTheme extends ExploreTheme {
    /**
     * 4096 is 1 << 12; counting id as bit 0, that bit marks the 0 passed just before it.
     */
    public ToolbarTheme(ThemeId id) {
        // Last argument left to its default through the mask.
        super(id, R.color.stz_grey_black, R.color.stz_primary, R.drawable.logo_toolbar,
                R.drawable.progressbar_horizontal_normal, R.color.stz_grey_light_2,
                R.color.stz_primary, R.color.selector_home_items_normal, R.color.stz_grey_inactive,
                R.color.stz_grey_light_2, R.color.stz_grey_inactive, new PrimaryStyle(id), 0, 4096, null);
    }
}
