/*
 * Contract for a complete theme on top of ThemeProvider. It has one accessor for each screen
 * area's style set, plus createEpisodeTheme, which returns an EpisodeTheme for a given ShapeStyle.
 */
package app.theme3;

import app.theme.ThemeProvider;
import app.theme3.EpisodeTheme.ShapeStyle;

public interface Theme2 extends ThemeProvider {
    ItemTheme getItemTheme();

    TabTheme getTabTheme();

    DialogTheme getGridTheme();

    CatalogTheme getFooterTheme();

    SeasonsThemeHolder getSeasonsTheme();

    ExploreTheme getExploreTheme();

    SubmitTheme getSubmitTheme();

    Theme getSeparatorTheme();

    PlayerTheme getPlayerTheme();

    CastLanguageTheme getNavigationTheme();

    Theme getBannerTheme();

    EpisodeTheme createEpisodeTheme(ShapeStyle shape);
}
