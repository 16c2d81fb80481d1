/*
 * Binds the given theme id to the kids active color selector, passed to BaseTheme for both color
 * slots, with the active rectangular selector drawable.
 */
package app.buttons;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory;

public final class KidsActiveRectangleSelector extends BaseTheme {
    public KidsActiveRectangleSelector(ThemeFactory.ThemeId themeId) {
        super(themeId, ColorResources.button_kids_active_selector, DrawableIds.button_kids_active_rectangular_selector, ColorResources.button_kids_active_selector);
    }
}
