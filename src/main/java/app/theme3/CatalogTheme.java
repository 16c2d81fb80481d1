package app.theme3;

import app.theme.ThemeFactory.ThemeId;

/**
 * The home catalog's colours and drawables. Arguments are resource ids, in constructor order.
 */
public abstract class CatalogTheme {
    public final ThemeId themeId;

    public int placeholderResId;

    public CatalogTheme(ThemeId themeId, int backgroundColor, int accentColor, int logo, int itemTextColor,
            int inactiveColor, int textColor, int placeholderResId, int backIcon) {
        this.themeId = themeId;
        this.placeholderResId = placeholderResId;
    }

    /**
     * The drawable that a poster shows while it loads and when it fails.
     */
    public final int getPlaceholderResId() {
        return placeholderResId;
    }
}
