/*
 * Card theme for the season selector, with close and check icons, a rounded background, and grey
 * or black colors.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.CardTheme;

import com.lanlemex.shoq.R;

public final class SeasonSelectorTheme extends CardTheme {
    public SeasonSelectorTheme(ThemeId id) {
        super(id, R.color.stz_grey_light_2, R.color.stz_grey_black_opacity_80, R.color.black,
                R.drawable.ic_close, R.drawable.rounded_season_selector_background, R.drawable.ic_check,
                R.color.stz_grey_inactive, R.color.stz_grey_dark);
    }
}
