/*
 * Abstract explore-screen style values, including a nested BaseTheme for the explore button. Every
 * field has a getter except subtitleSize. The full constructor assigns each argument directly. The
 * defaults-aware constructor first chooses textMargin from a bit mask and then delegates to the
 * full one.
 */
package app.theme3;

import app.theme.BaseTheme;
import app.theme.ThemeFactory.ThemeId;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ExploreTheme {
    public final ThemeId themeId;
    
    public int titleSize;
    public int subtitleSize;
    public int cardPadding;
    public int itemHeight;
    public int iconWidth;
    public int marginTop;
    public int buttonColor;
    public int titleColor;
    public int cornerRadius;
    public int borderWidth;
    
    /**
     * Stored by the constructor without a null check, so getExploreButton can return null.
     */
    public BaseTheme exploreButton;
    
    public int textMargin;

    /**
     * Assigns each argument to the field of the same name, except exploreButtonTheme, which is
     * stored as exploreButton.
     */
    public ExploreTheme(ThemeId themeId, int titleSize, int subtitleSize, int cardPadding, int itemHeight, int iconWidth, int marginTop, int buttonColor, int titleColor, int cornerRadius, int borderWidth, BaseTheme exploreButtonTheme, int textMargin) {
        this.themeId = themeId;
        this.titleSize = titleSize;
        this.subtitleSize = subtitleSize;
        this.cardPadding = cardPadding;
        this.itemHeight = itemHeight;
        this.iconWidth = iconWidth;
        this.marginTop = marginTop;
        this.buttonColor = buttonColor;
        this.titleColor = titleColor;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.exploreButton = exploreButtonTheme;
        this.textMargin = textMargin;
    }
    
    // Default-arguments constructor: textMargin falls back to buttonColor when its mask bit is set.
    public ExploreTheme(ThemeId themeId, int titleSize, int subtitleSize, int cardPadding, int itemHeight,
            int iconWidth, int marginTop, int buttonColor, int titleColor, int cornerRadius, int borderWidth,
            BaseTheme exploreButtonTheme, int textMargin, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // 4096 is 1 << 12, the bit for argument index 12 when themeId counts as 0, and that
        // argument is textMargin. For example, defaultsMask 4096 with buttonColor 7 makes
        // textMargin 7, while mask 0 keeps the textMargin passed in. All other mask bits and the
        // marker argument are ignored.
        this(themeId, titleSize, subtitleSize, cardPadding, itemHeight, iconWidth, 
             marginTop, buttonColor, titleColor, cornerRadius, borderWidth, 
             exploreButtonTheme, (defaultsMask & 4096) != 0 ? buttonColor : textMargin);
    }

    public final BaseTheme getExploreButton() {
        return this.exploreButton;
    }

    public final int getButtonColor() {
        return this.buttonColor;
    }

    public final int getTextMargin() {
        return this.textMargin;
    }

    public final int getTitleSize() {
        return this.titleSize;
    }

    public final int getCornerRadius() {
        return this.cornerRadius;
    }

    public final int getTitleColor() {
        return this.titleColor;
    }

    public final int getBorderWidth() {
        return this.borderWidth;
    }

    public final int getItemHeight() {
        return this.itemHeight;
    }

    public final int getMarginTop() {
        return this.marginTop;
    }

    public final ThemeId getThemeId() {
        return this.themeId;
    }

    public final int getIconWidth() {
        return this.iconWidth;
    }

    public final int getCardPadding() {
        return this.cardPadding;
    }
}
