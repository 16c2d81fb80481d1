/*
 * Binds the given theme id to the kids primary color selector, passed to BaseTheme for both color
 * slots, with the primary rectangular selector drawable.
 */
package app.buttons;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory;

public final class KidsPrimaryRectangleSelector extends BaseTheme {
    public KidsPrimaryRectangleSelector(ThemeFactory.ThemeId themeId) {
        super(themeId, ColorResources.button_kids_primary_selector, DrawableIds.button_kids_primary_rectangular_selector, ColorResources.button_kids_primary_selector);
    }
}
