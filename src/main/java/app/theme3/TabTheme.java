/*
 * Abstract tab-strip style values keyed by a theme id, with a getter for each int field. Every
 * field except themeId is public and writable.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

public abstract class TabTheme {
    public final ThemeId themeId;
    
    public int tabTextSize;
    public int selectedColor;
    public int unselectedColor;
    public int indicatorColor;
    public int tabPadding;
    public int indicatorHeight;

    /**
     * The six ints after themeId come in the same order as the fields, so two adjacent arguments
     * of the same type can be swapped unnoticed.
     */
    public TabTheme(ThemeId themeId, int tabTextSize, int selectedColor, int unselectedColor, int indicatorColor, int tabPadding, int indicatorHeight) {
        this.themeId = themeId;
        this.tabTextSize = tabTextSize;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.indicatorColor = indicatorColor;
        this.tabPadding = tabPadding;
        this.indicatorHeight = indicatorHeight;
    }

    public final int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public final int getTabPadding() {
        return this.tabPadding;
    }

    public final int getIndicatorColor() {
        return this.indicatorColor;
    }

    public final int getTabTextSize() {
        return this.tabTextSize;
    }

    public final int getUnselectedColor() {
        return this.unselectedColor;
    }

    public final int getSelectedColor() {
        return this.selectedColor;
    }

    /**
     * The last drawable of the constructor (the mini controller's stop button background).
     */
    public final int getButtonBackground() {
        // Reads the same indicatorHeight field as getIndicatorHeight, so the two getters always
        // return the same value.
        return this.indicatorHeight;
    }
}
