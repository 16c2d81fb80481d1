package app.theme.styles;

import com.lanlemex.shoq.R;

import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

/**
 * Dark inactive rectangular button. The colour state list fills the text and icon slots.
 */
public final class InactiveDarkStyle extends BaseTheme {
    public InactiveDarkStyle(ThemeId themeId) {
        super(themeId, R.color.button_normal_text_selector, DrawableIds.button_normal_inactive_dark_rectangular_selector, R.color.button_normal_text_selector);
    }
}
