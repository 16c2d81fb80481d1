/*
 * Details page theme built from fixed resource ids, with a DetailsPageLargeTheme nested as its
 * season theme.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.Theme;

import com.lanlemex.shoq.R;

public final class DetailsPageAltTheme extends Theme {
    public DetailsPageAltTheme(ThemeId id) {
        // Compared with DetailsPageTheme, it nests DetailsPageLargeTheme instead of
        // DetailsSmallTheme and uses the ic_details_page_* icons and the nav-bar list icon. It
        // passes 0, which is never a valid Android resource id, where that theme passes the
        // download stop and paused drawables.
        super(id, new DetailsPageLargeTheme(id), R.color.stz_grey_black, R.color.stz_grey_light_2,
                R.color.stz_grey, R.color.stz_grey_light_2, R.drawable.progressbar_horizontal_normal,
                R.color.stz_primary,
                R.color.white, R.color.stz_grey, R.color.stz_grey_light_2,
                R.color.stz_primary, R.drawable.bg_gradient_detail_screen,
                R.drawable.media_button_selected, R.drawable.media_button_unselected,
                R.color.stz_grey_light_2, R.drawable.ic_details_page_trailer,
                R.drawable.ic_details_page_add_to_list, R.drawable.ic_nav_bar_my_list,
                R.drawable.ic_details_page_download, R.color.stz_primary, R.color.stz_grey_shades,
                0, 0, R.color.stz_grey_light_2,
                R.color.stz_grey_light_2, R.color.selector_home_items_normal, R.color.stz_grey_inactive,
                R.drawable.placeholder_normal);
    }
}
