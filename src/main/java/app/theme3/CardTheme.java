/*
 * Abstract card styling for season rows, keyed by a theme id. themeId is final, while the eight
 * other fields are public and mutable, and each of those eight has a getter.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

public abstract class CardTheme {
    public final ThemeId themeId;

    /**
     * As SeasonViewHolder uses them, titleSize goes to Resources.getColor, padding to getDrawable,
     * and selectedColor, dividerColor and borderColor to ContextCompat.getColor, so these hold
     * resource ids rather than raw values.
     */
    public int titleSize;
    public int titleColor;
    public int selectedColor;
    public int checkColor;
    public int radius;
    public int padding;
    public int borderColor;
    public int dividerColor;

    public CardTheme(ThemeId themeId, int titleSize, int titleColor, int selectedColor, int checkColor, int radius, int padding, int borderColor, int dividerColor) {
        this.themeId = themeId;
        this.titleSize = titleSize;
        this.titleColor = titleColor;
        this.selectedColor = selectedColor;
        this.checkColor = checkColor;
        this.radius = radius;
        this.padding = padding;
        this.borderColor = borderColor;
        this.dividerColor = dividerColor;
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final int getTitleColor() {
        return this.titleColor;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final int getCheckColor() {
        return this.checkColor;
    }

    public final int getSelectedColor() {
        return this.selectedColor;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final int getTitleSize() {
        return this.titleSize;
    }

    public final int getDividerColor() {
        return this.dividerColor;
    }
}
