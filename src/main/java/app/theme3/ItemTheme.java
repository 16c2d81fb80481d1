/*
 * Abstract item style values: a theme id plus four public, mutable ints, each with a getter.
 * themeId itself has no getter.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

public abstract class ItemTheme {
    public final ThemeId themeId;
    
    public int titleSize;
    public int topMargin;
    public int iconColor;
    public int textColor;

    /**
     * Stores the arguments unchanged, with no range check and no null check on themeId.
     */
    public ItemTheme(ThemeId themeId, int titleSize, int topMargin, int iconColor, int textColor) {
        this.themeId = themeId;
        this.titleSize = titleSize;
        this.topMargin = topMargin;
        this.iconColor = iconColor;
        this.textColor = textColor;
    }

    public final int getIconColor() {
        return this.iconColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final int getTitleSize() {
        return this.titleSize;
    }

    public final int getTopMargin() {
        return this.topMargin;
    }
}
