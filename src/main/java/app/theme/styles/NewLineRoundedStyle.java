package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Outlined button with rounded corners. The colour state list fills the text and icon slots.
 */
public final class NewLineRoundedStyle extends BaseTheme {
    public NewLineRoundedStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button__new_line_rounded_corner_selector, R.color.button_normal_text_selector);
    }
}
