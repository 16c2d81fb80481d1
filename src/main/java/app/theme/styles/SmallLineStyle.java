package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Small outlined rectangular button. The colour state list fills the text and icon slots.
 */
public final class SmallLineStyle extends BaseTheme {
    public SmallLineStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button_normal_line_small_rectangular_selector, R.color.button_normal_text_selector);
    }
}
