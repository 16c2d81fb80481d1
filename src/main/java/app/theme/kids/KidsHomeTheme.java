/*
 * Builds a CatalogTheme from fixed kids colors, a gradient drawable, an item color selector, a
 * placeholder and a back arrow; KidsThemeProvider.getFooterTheme returns it.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.CatalogTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsHomeTheme extends CatalogTheme {
  public KidsHomeTheme(ThemeId themeId) {
    super(themeId, R.color.stz_grey_light_2, R.color.stz_purple_dark, R.drawable.ic_fenvatix_kids_gradient_01,
        R.color.selector_home_items_kids, R.color.stz_purple_white, R.color.stz_kids_1, R.drawable.placeholder_kids,
        R.drawable.ic_arrow_back_kids);
  }
}
