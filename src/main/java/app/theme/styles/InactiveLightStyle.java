package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Light inactive rectangular button with dark text. The colour state list fills the text and icon slots.
 */
public final class InactiveLightStyle extends BaseTheme {
    public InactiveLightStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_dark_text_selector, DrawableIds.button_normal_inactive_light_rectangular_selector, R.color.button_normal_dark_text_selector);
    }
}
