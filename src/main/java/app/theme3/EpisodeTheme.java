/*
 * Abstract episode layout values keyed by a theme id and a ShapeStyle, with a getter for each
 * field. Theme2.createEpisodeTheme returns one of these for a requested shape. Every field except
 * themeId is public and writable, so a getter returns whatever value was assigned last.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

public abstract class EpisodeTheme {
    public final ThemeId themeId;
    
    /**
     * Never checked for null; getShape returns whatever the constructor or a later assignment
     * stored.
     */
    public ShapeStyle shape;
    
    public int imageWidth;
    public int imageHeight;
    public int titleSize;
    public int titleColor;
    public int padding;
    public int marginTop;
    public int marginBottom;
    public int cornerRadius;
    public int borderWidth;
    public int strokeColor;
    public int backgroundColor;

    /**
     * The shape variants accepted by Theme2.createEpisodeTheme; the constructor stores the chosen
     * one unchanged.
     */
    public enum ShapeStyle {
        BASIC,
        RECTANGULAR,
        NEGATIVE,
    }

    /**
     * Takes thirteen arguments and assigns them in order. Eleven of them are adjacent ints of the
     * same type, so swapping two still compiles without any error.
     */
    public EpisodeTheme(ThemeId themeId, ShapeStyle shape, int imageWidth, int imageHeight, int titleSize, int titleColor, int padding, int marginTop, int marginBottom, int cornerRadius, int borderWidth, int strokeColor, int backgroundColor) {
        this.themeId = themeId;
        this.shape = shape;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.titleSize = titleSize;
        this.titleColor = titleColor;
        this.padding = padding;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.strokeColor = strokeColor;
        this.backgroundColor = backgroundColor;
    }

    public final ThemeId getThemeId() {
        return this.themeId;
    }

    public final ShapeStyle getShape() {
        return this.shape;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final int getImageHeight() {
        return this.imageHeight;
    }

    public final int getImageWidth() {
        return this.imageWidth;
    }

    public final int getTitleColor() {
        return this.titleColor;
    }

    public final int getTitleSize() {
        return this.titleSize;
    }

    public final int getBorderWidth() {
        return this.borderWidth;
    }

    public final int getMarginTop() {
        return this.marginTop;
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    public final int getCornerRadius() {
        return this.cornerRadius;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getMarginBottom() {
        return this.marginBottom;
    }
}
