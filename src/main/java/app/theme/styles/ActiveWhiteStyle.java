package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * White rectangular button with dark text. The colour state list fills the text and icon slots.
 */
public final class ActiveWhiteStyle extends BaseTheme {
    public ActiveWhiteStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_dark_text_selector, DrawableIds.button_normal_active_white_rectangular_selector, R.color.button_normal_dark_text_selector);
    }
}
