/*
 * Binds the given theme id to the kids active color selector, passed to BaseTheme for both color
 * slots, with the circular active selector drawable.
 */
package app.buttons;

import app.resources2.ColorResources;
import app.resources2.DrawableIds;
import app.theme.BaseTheme;
import app.theme.ThemeFactory;

public final class KidsActiveCircleSelectorV3 extends BaseTheme {
    public KidsActiveCircleSelectorV3(ThemeFactory.ThemeId themeId) {
        super(themeId, ColorResources.button_kids_active_selector, DrawableIds.button_kids_circular_active_selector, ColorResources.button_kids_active_selector);
    }
}
