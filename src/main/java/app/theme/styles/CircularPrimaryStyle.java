package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Primary circular icon button. The colour state list fills the text and icon slots.
 */
public final class CircularPrimaryStyle extends BaseTheme {
    public CircularPrimaryStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button_normal_circular_primary_selector, R.color.button_normal_text_selector);
    }
}
