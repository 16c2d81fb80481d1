/*
 * Cast language theme for the language dialog; it shares the cast dialog background and uses
 * selectors for button text and item backgrounds.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.CastLanguageTheme;

import com.lanlemex.shoq.R;

public final class LanguageDialogTheme extends CastLanguageTheme {
    public LanguageDialogTheme(ThemeId id) {
        super(id, R.drawable.bg_cast_dialog, R.color.stz_grey_dark, R.color.stz_grey_light_2,
                R.color.selector_text_color_button_cast_normal,
                R.drawable.bg_cast_language_selector_item_normal, R.color.stz_grey_inactive, R.color.stz_grey);
    }
}
