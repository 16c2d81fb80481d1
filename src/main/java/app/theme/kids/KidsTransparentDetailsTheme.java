/*
 * Builds a transparent kids Theme that nests a KidsTransparentEpisodeListTheme, which builds its
 * own download and season-selector themes with the same id, and uses details-page icons.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.Theme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsTransparentDetailsTheme extends Theme {
  public KidsTransparentDetailsTheme(ThemeId themeId) {
    // Passes 0 in the two slots where KidsDetailsTheme passes stop and paused download icons, and
    // stz_kids_3 where that theme passes white.
    super(themeId, new KidsTransparentEpisodeListTheme(themeId), R.color.stz_grey_light_2, R.color.stz_kids_3,
        R.color.stz_kids_1, R.color.stz_kids_3, R.drawable.progressbar_horizontal_kids, R.color.stz_kids_1,
        R.color.stz_kids_3, R.color.stz_kids_1, R.color.stz_kids_3, R.color.stz_purple_dark,
        R.drawable.bg_gradient_kids_detail_screen, R.drawable.media_button_selected_kids,
        R.drawable.media_button_unselected_kids, R.color.stz_purple_dark,
        R.drawable.ic_details_page_trailer_kids, R.drawable.ic_details_page_add_to_list_kids,
        R.drawable.ic_nav_bar_my_list_kids, R.drawable.ic_details_page_download_kids, R.color.stz_kids_3,
        R.color.stz_purple_dark, 0, 0, R.color.stz_kids_3, R.color.stz_grey_light_2,
        R.color.selector_home_items_kids, R.color.stz_purple_white, R.drawable.placeholder_kids);
  }
}
