/*
 * Abstract layout settings for the seasons list: grid columns, spacing, gutter, paddings, offsets,
 * shadow size and the enabled, focusable and selectable flags. It also holds a nested HeaderTheme
 * and a CardTheme. getCard returns the same CardTheme type that SeasonViewHolder uses for its
 * colours. SeasonsThemeHolder pairs an instance with a theme id.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

public abstract class SeasonTheme {
    public final ThemeId themeId;
    
    public boolean enabled;
    public boolean focusable;
    public boolean selectable;
    public int spacing;
    public int gutter;
    public int topPadding;
    public int bottomPadding;
    public int leftPadding;
    public int rightPadding;
    
    /**
     * header, bottomPadding and rightPadding have no getter and are reachable only through the
     * public fields.
     */
    public HeaderTheme header;
    
    public CardTheme card;
    
    public int columns;
    public int headerOffset;
    public int footerOffset;
    public int shadowSize;

    /**
     * Parameter order differs from field order. columns comes before the flags, and selectable
     * comes before focusable, so those two adjacent booleans can be swapped without any compile
     * error.
     */
    public SeasonTheme(ThemeId themeId, HeaderTheme header, CardTheme card,
            int columns, boolean enabled, boolean selectable, boolean focusable, int spacing, int gutter, int topPadding,
            int bottomPadding, int leftPadding, int rightPadding, int headerOffset, int footerOffset, int shadowSize) {
        this.themeId = themeId;
        this.header = header;
        this.card = card;
        this.columns = columns;
        this.enabled = enabled;
        this.selectable = selectable;
        this.focusable = focusable;
        this.spacing = spacing;
        this.gutter = gutter;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.headerOffset = headerOffset;
        this.footerOffset = footerOffset;
        this.shadowSize = shadowSize;
    }

    public final CardTheme getCard() {
        return this.card;
    }

    public final int getShadowSize() {
        return this.shadowSize;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final int getGutter() {
        return this.gutter;
    }

    public final int getColumns() {
        return this.columns;
    }

    public final int getHeaderOffset() {
        return this.headerOffset;
    }

    public final int getSpacing() {
        return this.spacing;
    }

    public final int getFooterOffset() {
        return this.footerOffset;
    }

    public final int getLeftPadding() {
        return this.leftPadding;
    }

    public final int getTopPadding() {
        return this.topPadding;
    }

    public final ThemeId getThemeId() {
        return this.themeId;
    }

    public final boolean isFocusable() {
        return this.focusable;
    }

    public final boolean isSelectable() {
        return this.selectable;
    }
}
