/*
 * Seasons holder that wraps a new DetailsSectionTheme built from the same theme id.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.SeasonsThemeHolder;

public final class DetailsSectionWrapperTheme extends SeasonsThemeHolder {
    public DetailsSectionWrapperTheme(ThemeId id) {
        super(id, new DetailsSectionTheme(id));
    }
}
