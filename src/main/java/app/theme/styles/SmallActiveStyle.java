package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Small active rectangular button. The colour state list fills the text and icon slots.
 */
public final class SmallActiveStyle extends BaseTheme {
    public SmallActiveStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button_normal_active_small_rectangular_selector, R.color.button_normal_text_selector);
    }
}
