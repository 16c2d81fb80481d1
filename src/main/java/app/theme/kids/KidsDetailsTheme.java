/*
 * Builds a kids Theme that nests a freshly built KidsEpisodeListTheme, which in turn builds its
 * own download and season-selector themes, all sharing the same theme id, alongside fixed color
 * and drawable resource ids.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.Theme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsDetailsTheme extends Theme {
  public KidsDetailsTheme(ThemeId themeId) {
    // Unlike KidsTransparentDetailsTheme, this passes white as the fourth color and the stop and
    // paused download icons where that variant passes two zeros.
    super(themeId, new KidsEpisodeListTheme(themeId), R.color.stz_grey_light_2, R.color.stz_kids_3,
        R.color.stz_kids_1, R.color.white, R.drawable.progressbar_horizontal_kids, R.color.stz_kids_1,
        R.color.stz_kids_3, R.color.stz_kids_1, R.color.stz_kids_3, R.color.stz_purple_dark,
        R.drawable.bg_gradient_kids_detail_screen, R.drawable.media_button_selected_kids,
        R.drawable.media_button_unselected_kids, R.color.stz_kids_3, R.drawable.ic_trailer_kids,
        R.drawable.ic_add_to_my_list_kids_dark, R.drawable.ic_added_to_my_list_kids_dark,
        R.drawable.ic_downloads_kids, R.color.stz_kids_3, R.color.stz_purple_dark,
        R.drawable.ic_downloads_stop_kids, R.drawable.ic_downloads_paused_kids, R.color.stz_kids_3,
        R.color.stz_grey_light_2, R.color.selector_home_items_kids, R.color.stz_purple_white,
        R.drawable.placeholder_kids);
  }
}
