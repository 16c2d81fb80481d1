/*
 * Builds a SubmitTheme from two kids colors, a check-box selector drawable and a new
 * KidsPrimaryRectangleSelector created with the same theme id.
 */
package app.theme.kids;

import app.buttons.KidsPrimaryRectangleSelector;
import com.lanlemex.shoq.R;
import app.theme3.SubmitTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsGenreFilterTheme extends SubmitTheme {
  public KidsGenreFilterTheme(ThemeId themeId) {
    super(themeId, R.color.stz_kids_3, R.color.stz_purple_light_80,
        R.drawable.selector_dialog_filter_genre_check_box, new KidsPrimaryRectangleSelector(themeId));
  }
}
