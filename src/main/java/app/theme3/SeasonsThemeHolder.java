/*
 * Pairs a theme id with a SeasonTheme and is the type returned by Theme2.getSeasonsTheme.
 * seasonTheme is public and can be replaced after construction.
 */
package app.theme3;

import app.theme.ThemeFactory.ThemeId;

public abstract class SeasonsThemeHolder {
    public final ThemeId themeId;
    
    public SeasonTheme seasonTheme;

    public SeasonsThemeHolder(ThemeId themeId, SeasonTheme seasonTheme) {
        this.themeId = themeId;
        this.seasonTheme = seasonTheme;
    }

    public final SeasonTheme getSeasonTheme() {
        return this.seasonTheme;
    }
}
