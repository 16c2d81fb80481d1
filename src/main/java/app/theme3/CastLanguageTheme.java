/*
 * An abstract holder that a concrete theme fills by passing its ids up to the constructor. Nothing
 * here reads a resource, so callers resolve each id themselves, and every getter is final and
 * returns its field as it stands at the call.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

/**
 * The cast language dialog's colours and drawables. Arguments are resource ids, in constructor
 * order; itemTextColor is a colour state list.
 */
public abstract class CastLanguageTheme {
    public final ThemeId themeId;

    /**
     * These fields are public and not final, so assigning one after construction changes what its
     * getter returns; only themeId is fixed.
     */
    public int dialogBackground;
    public int dividerBackground;
    public int textColor;
    public int itemTextColor;
    public int itemBackground;
    public int buttonBackground;
    public int buttonTextColor;

    /**
     * All seven ids after themeId are plain ints, so swapped arguments still compile; their order
     * must follow the field list.
     */
    public CastLanguageTheme(ThemeId themeId, int dialogBackground, int dividerBackground, int textColor,
            int itemTextColor, int itemBackground, int buttonBackground, int buttonTextColor) {
        this.themeId = themeId;
        this.dialogBackground = dialogBackground;
        this.dividerBackground = dividerBackground;
        this.textColor = textColor;
        this.itemTextColor = itemTextColor;
        this.itemBackground = itemBackground;
        this.buttonBackground = buttonBackground;
        this.buttonTextColor = buttonTextColor;
    }

    public final int getDialogBackground() {
        return dialogBackground;
    }

    public final int getDividerBackground() {
        return dividerBackground;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final int getItemTextColor() {
        return itemTextColor;
    }

    public final int getItemBackground() {
        return itemBackground;
    }

    public final int getButtonBackground() {
        return buttonBackground;
    }

    public final int getButtonTextColor() {
        return buttonTextColor;
    }
}
