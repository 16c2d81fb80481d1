/*
 * Builds a CastLanguageTheme from fixed kids drawable and color resource ids; only the theme id
 * varies, so every instance built for the same id carries identical resources.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.CastLanguageTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsCastLanguageTheme extends CastLanguageTheme {
  public KidsCastLanguageTheme(ThemeId themeId) {
    super(themeId, R.drawable.bg_cast_dialog_kids, R.color.stz_grey_dark, R.color.stz_kids_3,
        R.color.selector_text_color_button_cast_kids, R.drawable.bg_cast_language_selector_item_kids,
        R.color.stz_purple_light, R.color.stz_purple_dark);
  }
}
