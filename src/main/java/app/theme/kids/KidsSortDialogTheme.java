/*
 * Builds a PlayerTheme from kids dialog backgrounds, a close icon and two colors;
 * KidsThemeProvider.getPlayerTheme returns a new instance on each call.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.PlayerTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsSortDialogTheme extends PlayerTheme {
  public KidsSortDialogTheme(ThemeId themeId) {
    super(themeId, R.color.stz_kids_3, R.drawable.ic_close_kids, R.drawable.bg_dialog_sort_kids,
        R.drawable.bg_item_dialog_bottom_corners_kids, R.color.stz_purple_light_80, R.color.stz_purple_light_80);
  }
}
