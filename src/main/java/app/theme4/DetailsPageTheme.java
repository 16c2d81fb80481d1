/*
 * Details page theme that nests a DetailsSmallTheme and sets the page's colors, icons and
 * drawables from fixed resource ids.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.Theme;

import com.lanlemex.shoq.R;

public final class DetailsPageTheme extends Theme {
    public DetailsPageTheme(ThemeId id) {
        // Each construction builds a new DetailsSmallTheme, so instances never share nested
        // themes. The two download drawables after stz_grey_shades are the ones
        // DetailsPageAltTheme leaves as 0.
        super(id, new DetailsSmallTheme(id), R.color.stz_grey_black, R.color.stz_grey_light_2,
                R.color.stz_grey, R.color.stz_grey_light_2, R.drawable.progressbar_horizontal_normal,
                R.color.stz_primary,
                R.color.white, R.color.stz_grey, R.color.stz_grey_light_2,
                R.color.stz_primary, R.drawable.bg_gradient_detail_screen,
                R.drawable.media_button_selected, R.drawable.media_button_unselected,
                R.color.stz_grey_light_2, R.drawable.ic_trailer,
                R.drawable.ic_add_to_my_list_light, R.drawable.ic_added_to_my_list_green,
                R.drawable.ic_downloads, R.color.stz_primary, R.color.stz_grey_shades,
                R.drawable.ic_downloads_stop, R.drawable.ic_downloads_paused, R.color.stz_grey_light_2,
                R.color.stz_grey_light_2, R.color.selector_home_items_normal, R.color.stz_grey_inactive,
                R.drawable.placeholder_normal);
    }
}
