/*
 * Maps a ThemeId to a Theme2. NORMAL and createDefaultTheme both build a new
 * app.theme4.ThemeFactory, and KIDS builds a new KidsThemeProvider, so every call returns a fresh
 * instance.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;
import app.theme.kids.KidsThemeProvider;

import kotlin.NoWhenBranchMatchedException;

public final class ThemeFactory extends app.theme.ThemeFactory {
    @Override
    public Theme2 createTheme(ThemeId themeId) {
        // A null themeId throws NullPointerException at the switch, and any other constant falls
        // to default and throws NoWhenBranchMatchedException.
        switch (themeId) {
            case NORMAL:
                return new app.theme4.ThemeFactory(null, 1, null);
            case KIDS:
                return new KidsThemeProvider(null, 1, null);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Theme2 createDefaultTheme() {
        return new app.theme4.ThemeFactory(null, 1, null);
    }
}
