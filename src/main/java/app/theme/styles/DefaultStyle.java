package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Active (grey) rectangular button; also the fallback style. The colour state list fills the text and icon slots.
 */
public final class DefaultStyle extends BaseTheme {
    public DefaultStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button_normal_active_rectangular_selector, R.color.button_normal_text_selector);
    }
}
