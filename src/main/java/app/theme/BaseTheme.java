/*
 * Abstract base for theme objects that carry a ThemeId and three integer dimensions. It also
 * defines the IndicatorStyle values that a ThemeProvider can be asked to create.
 */
package app.theme;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseTheme {

    public enum IndicatorStyle {
        ACTIVE,
        ACTIVE_WHITE,
        PRIMARY,
        INACTIVE_LIGHT,
        INACTIVE_DARK,
        LINE,
        CIRCULAR_ACTIVE,
        SMALL_LINE,
        SMALL_ACTIVE,
        CIRCULAR_PRIMARY,
        MEDIA_CIRCULAR,
        NEW_LINE,
        NEW_LINE_ALPHA,
        NEW_LINE_ROUNDED,
        NO_LINE_ACTIVE,
        SMALL_SEARCH_ACTIVE,
        SMALL_LINE_PLAYER
    }

    public int width;
    public int height;
    public int depth;

    public final ThemeFactory.ThemeId themeType;

    /**
     * The parameter order is height, width, depth, which differs from the order the fields are
     * declared in; a null themeId is rejected with an exception.
     */
    public BaseTheme(ThemeFactory.ThemeId themeId, int height, int width, int depth) {
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        this.themeType = themeId;
        this.height = height;
        this.width = width;
        this.depth = depth;
    }

    public final int getWidth() {
        return width;
    }

    public final int getDepth() {
        return depth;
    }

    public final int getHeight() {
        return height;
    }

}
