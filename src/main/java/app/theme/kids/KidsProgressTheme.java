package app.theme.kids;

import app.buttons.KidsPrimaryRectangleSelector;
import com.lanlemex.shoq.R;
import app.theme3.ExploreTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsProgressTheme extends ExploreTheme {
  /**
   * Shares its first three resources with KidsHomeTheme; the mask 4096 is 1 << 12, a single set
   * bit.
   */
  public KidsProgressTheme(ThemeId themeId) {
    // The trailing 0, mask and marker leave the last constructor parameter at its default value.
    super(themeId, R.color.stz_grey_light_2, R.color.stz_purple_dark, R.drawable.ic_fenvatix_kids_gradient_01,
        R.drawable.progressbar_horizontal_kids, R.color.stz_purple_dark, R.color.stz_purple_dark,
        R.color.selector_home_items_kids, R.color.stz_purple_white, R.color.stz_kids_1,
        R.color.stz_purple_white, new KidsPrimaryRectangleSelector(themeId), 0, 4096, null);
  }
}
