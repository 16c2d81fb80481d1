package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Active circular icon button. The colour state list fills the text and icon slots.
 */
public final class CircularActiveStyle extends BaseTheme {
    public CircularActiveStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button_normal_circular_active_selector, R.color.button_normal_text_selector);
    }
}
