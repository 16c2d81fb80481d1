/*
 * An abstract holder whose constructor copies each id into a public, mutable field; the final
 * getters return those fields as they are at the call.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

/**
 * The sort dialog's colours and drawables. Arguments are resource ids, in constructor order.
 */
public abstract class PlayerTheme {
    public final ThemeId themeId;

    public int textColor;
    public int closeIcon;
    public int dialogBackground;
    public int itemBackgroundDrawable;
    public int itemBackgroundColor;
    /**
     * selectedTextColor has no getter, so callers read this public field directly.
     */
    public int selectedTextColor;

    /**
     * The six ids after themeId are plain ints, so their order must match the fields exactly; a
     * swap still compiles.
     */
    public PlayerTheme(ThemeId themeId, int textColor, int closeIcon, int dialogBackground, int itemBackgroundDrawable,
            int itemBackgroundColor, int selectedTextColor) {
        this.themeId = themeId;
        this.textColor = textColor;
        this.closeIcon = closeIcon;
        this.dialogBackground = dialogBackground;
        this.itemBackgroundDrawable = itemBackgroundDrawable;
        this.itemBackgroundColor = itemBackgroundColor;
        this.selectedTextColor = selectedTextColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final int getCloseIcon() {
        return closeIcon;
    }

    public final int getDialogBackground() {
        return dialogBackground;
    }

    public final int getItemBackgroundDrawable() {
        return itemBackgroundDrawable;
    }

    public final int getItemBackgroundColor() {
        return itemBackgroundColor;
    }
}
