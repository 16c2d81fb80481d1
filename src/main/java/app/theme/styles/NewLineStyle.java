package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Outlined rectangular button, new look. The colour state list fills the text and icon slots.
 */
public final class NewLineStyle extends BaseTheme {
    public NewLineStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button_new_line_rectangular_selector, R.color.button_normal_text_selector);
    }
}
