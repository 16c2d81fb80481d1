/*
 * Abstract submit-area style values: title size, text colour, margin and a nested BaseTheme for
 * the submit button, each with a getter. themeId is final, and the other fields are public and
 * writable.
 */
package app.theme3;

import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

public abstract class SubmitTheme {
    public final ThemeId themeId;
    
    public int titleSize;
    public int textColor;
    public int margin;
    
    public BaseTheme submitButton;

    /**
     * submitButtonTheme is stored as submitButton without a null check.
     */
    public SubmitTheme(ThemeId themeId, int titleSize, int textColor, int margin, BaseTheme submitButtonTheme) {
        this.themeId = themeId;
        this.titleSize = titleSize;
        this.textColor = textColor;
        this.margin = margin;
        this.submitButton = submitButtonTheme;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final int getTitleSize() {
        return this.titleSize;
    }

    public final int getMargin() {
        return this.margin;
    }

    public final BaseTheme getSubmitButton() {
        return this.submitButton;
    }
}
