package app.theme;

import kotlin.jvm.internal.Intrinsics;
import dialogs.ButtonStyleFactory;
import app.theme2.ThemeStyleFactory;

import kotlin.NoWhenBranchMatchedException;

/**
 * The class is responsible for Theme creation based on theme id.
 */
public class ThemeFactory {

    /**
     * Each id maps to one ThemeProvider in createTheme. The int values are 0 and 1.
     */
    public enum ThemeId {

        /**
         * Creates default Theme.
         */
        NORMAL(0),

        /**
         * Creates styles for KidsMode
         */
        KIDS(1);

        private final int value;

        private ThemeId(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Create theme object based on theme ID.
     *
     * @param themeId - ThemeId
     * @return Theme object.
     */
    public ThemeProvider createTheme(ThemeId themeId) {
        Intrinsics.checkNotNullParameter(themeId, "themeId");
        // KIDS uses ThemeStyleFactory and NORMAL uses ButtonStyleFactory. A new constant without a
        // case here falls to the default branch and throws.
        switch (themeId) {
            case KIDS:
                return new ThemeStyleFactory(themeId);

            case NORMAL:
                return new ButtonStyleFactory(themeId);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Create default style factory.
     */
    public ThemeProvider createDefaultTheme() {
        return new ButtonStyleFactory(ThemeId.NORMAL);
    }
}
