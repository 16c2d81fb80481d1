/*
 * Catalog theme for the home screen, with an orange accent, a small white logo, a placeholder
 * image and a back arrow, from fixed resource ids.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.CatalogTheme;

import com.lanlemex.shoq.R;

public final class HomeTheme extends CatalogTheme {
    public HomeTheme(ThemeId id) {
        super(id, R.color.stz_grey_black, R.color.stz_orange, R.drawable.logo_small_white,
                R.color.selector_home_items_normal, R.color.stz_grey_inactive, R.color.stz_grey_light_2,
                R.drawable.placeholder_normal, R.drawable.ic_arrow_back);
    }
}
