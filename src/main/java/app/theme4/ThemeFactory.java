/*
 * Hands out screen and component themes for one theme id, which is passed to ButtonStyleFactory
 * and read back through getThemeId. Each getter builds a new theme instance on every call, so
 * callers never share one. The Theme2 method names differ from the concrete classes; for example,
 * getPlayerTheme returns a SortDialogTheme. createEpisodeTheme picks a download progress theme by
 * shape style.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.CastLanguageTheme;
import app.theme3.CatalogTheme;
import app.theme3.DialogTheme;
import app.theme3.EpisodeTheme;
import app.theme3.ExploreTheme;
import app.theme3.ItemTheme;
import app.theme3.PlayerTheme;
import app.theme3.SeasonsThemeHolder;
import app.theme3.SubmitTheme;
import app.theme3.TabTheme;
import app.theme3.Theme;
import app.theme3.Theme2;
import dialogs.ButtonStyleFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.NoWhenBranchMatchedException;

public final class ThemeFactory extends ButtonStyleFactory implements Theme2 {
    public ThemeFactory(ThemeId id) {
        super(id);
    }

    // Falls back to ThemeId.NORMAL when bit 1 of mask is set.
    public ThemeFactory(ThemeId id, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 yields NORMAL whatever id is given, and mask 0 keeps id; marker is
        // ignored.
        this((mask & 1) != 0 ? ThemeId.NORMAL : id);
    }

    @Override
    public DialogTheme getGridTheme() {
        return new DownloadsDialogTheme(getThemeId());
    }

    @Override
    public ExploreTheme getExploreTheme() {
        return new ToolbarTheme(getThemeId());
    }

    @Override
    public SubmitTheme getSubmitTheme() {
        return new GenreFilterDialogTheme(getThemeId());
    }

    @Override
    public CastLanguageTheme getNavigationTheme() {
        return new LanguageDialogTheme(getThemeId());
    }

    @Override
    public Theme getSeparatorTheme() {
        return new DetailsPageTheme(getThemeId());
    }

    @Override
    public Theme getBannerTheme() {
        // getSeparatorTheme and getBannerTheme differ only in which details page theme they build:
        // the one with the small nested theme or the one with the large.
        return new DetailsPageAltTheme(getThemeId());
    }

    @Override
    public SeasonsThemeHolder getSeasonsTheme() {
        return new DetailsSectionWrapperTheme(getThemeId());
    }

    @Override
    public PlayerTheme getPlayerTheme() {
        return new SortDialogTheme(getThemeId());
    }

    @Override
    public CatalogTheme getFooterTheme() {
        return new HomeTheme(getThemeId());
    }

    @Override
    public TabTheme getTabTheme() {
        return new MiniControllerTheme(getThemeId());
    }

    @Override
    public ItemTheme getItemTheme() {
        return new CastDialogTheme(getThemeId());
    }

    @Override
    public EpisodeTheme createEpisodeTheme(EpisodeTheme.ShapeStyle type) {
        EpisodeTheme theme;
        // Each ShapeStyle constant maps to its own theme class and the style itself is passed on;
        // a null type throws a NullPointerException from the enum switch.
        switch (type) {
            case BASIC:
                theme = new DownloadProgressBasicTheme(this.getThemeId(), type);
                break;
            case RECTANGULAR:
                theme = new DownloadProgressRectangularTheme(this.getThemeId(), type);
                break;
            case NEGATIVE:
                theme = new DownloadProgressNegativeTheme(this.getThemeId(), type);
                break;
            default:
                // Reached only by a ShapeStyle constant not listed above.
                throw new NoWhenBranchMatchedException();
        }

        return theme;
    }
}
