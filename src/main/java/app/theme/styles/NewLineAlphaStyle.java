package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Translucent outlined rectangular button. The colour state list fills the text and icon slots.
 */
public final class NewLineAlphaStyle extends BaseTheme {
    public NewLineAlphaStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button_new_line_alpha_rectangular_selector, R.color.button_normal_text_selector);
    }
}
