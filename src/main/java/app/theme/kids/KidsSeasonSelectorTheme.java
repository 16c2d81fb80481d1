/*
 * Builds a CardTheme from kids colors, close and check icons and a rounded background; each
 * episode-list theme creates its own instance with the list's theme id.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.CardTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsSeasonSelectorTheme extends CardTheme {
  public KidsSeasonSelectorTheme(ThemeId themeId) {
    super(themeId, R.color.stz_kids_3, R.color.stz_kids_opacity, R.color.stz_purple_light, R.drawable.ic_close_kids,
        R.drawable.rounded_season_selector_background_kids, R.drawable.ic_check_kids, R.color.stz_purple_white,
        R.color.stz_purple_light);
  }
}
