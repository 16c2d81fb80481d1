/*
 * Abstract header style values keyed by a theme id. The class has no getters, so its values are
 * reachable only through the public fields, and every field except themeId can be reassigned.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

public abstract class HeaderTheme {
    public final ThemeId themeId;
    
    public int titleSize;
    public int titleColor;
    public int subtitleColor;
    public int margin;
    public int padding;
    public int iconSize;
    public int iconColor;

    /**
     * Stores the arguments in declaration order, with no validation or null check.
     */
    public HeaderTheme(ThemeId themeId, int titleSize, int titleColor, int subtitleColor, int margin, int padding, int iconSize, int iconColor) {
        this.themeId = themeId;
        this.titleSize = titleSize;
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.margin = margin;
        this.padding = padding;
        this.iconSize = iconSize;
        this.iconColor = iconColor;
    }
}
