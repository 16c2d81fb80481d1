/*
 * Hands out kids theme objects for one theme id, which the constructor passes to ThemeStyleFactory
 * and the getters read back through getThemeId. Each getter that returns a theme builds a new
 * instance on every call, so nothing is cached and callers never share one object.
 * createEpisodeTheme picks one of three download-progress classes by shape style, and the mask
 * constructor resolves a default theme id before delegating to the main constructor.
 */
package app.theme.kids;

import kotlin.NoWhenBranchMatchedException;
import app.theme3.CastLanguageTheme;
import app.theme3.CatalogTheme;
import app.theme3.DialogTheme;
import app.theme3.EpisodeTheme;
import app.theme3.EpisodeTheme.ShapeStyle;
import app.theme3.ExploreTheme;
import app.theme3.ItemTheme;
import app.theme3.SeasonsThemeHolder;
import app.theme3.PlayerTheme;
import app.theme3.SubmitTheme;
import app.theme3.TabTheme;
import app.theme3.Theme;
import app.theme3.Theme2;
import app.theme2.ThemeStyleFactory;
import app.theme.ThemeFactory.ThemeId;

public final class KidsThemeProvider extends ThemeStyleFactory implements Theme2 {
  public KidsThemeProvider(ThemeId themeId) {
    super(themeId);
  }

  @Override
  public EpisodeTheme createEpisodeTheme(ShapeStyle type) {
    // A null type makes the switch throw NullPointerException before any branch runs; a value
    // outside the three listed cases reaches default and throws NoWhenBranchMatchedException.
    EpisodeTheme style;
      switch (type) {
        case BASIC:
          style = new KidsBasicDownloadProgressTheme(this.getThemeId(), type);
          break;
        case RECTANGULAR:
          style = new KidsRectangularDownloadProgressTheme(this.getThemeId(), type);
          break;
        case NEGATIVE:
          style = new KidsNegativeDownloadProgressTheme(this.getThemeId(), type);
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }

      return style;
  }

  // Default-argument constructor: bit 0 of the mask falls back to the KIDS theme.
  public KidsThemeProvider(ThemeId themeId, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // For example, mask 1 or 3 yields ThemeId.KIDS whatever id was passed, while mask 0 or 2 keeps
    // the given id.
    this((defaultsMask & 1) != 0 ? ThemeId.KIDS : themeId);
  }

  @Override
  public DialogTheme getGridTheme() {
    return new KidsDownloadsTheme(this.getThemeId());
  }

  @Override
  public ExploreTheme getExploreTheme() {
    return new KidsProgressTheme(this.getThemeId());
  }

  @Override
  public SubmitTheme getSubmitTheme() {
    return new KidsGenreFilterTheme(this.getThemeId());
  }

  @Override
  public CastLanguageTheme getNavigationTheme() {
    return new KidsCastLanguageTheme(this.getThemeId());
  }

  @Override
  public Theme getSeparatorTheme() {
    // getSeparatorTheme and getBannerTheme differ only in building the solid or the transparent
    // details variant.
    return new KidsDetailsTheme(this.getThemeId());
  }

  @Override
  public Theme getBannerTheme() {
    return new KidsTransparentDetailsTheme(this.getThemeId());
  }

  @Override
  public SeasonsThemeHolder getSeasonsTheme() {
    throw new kotlin.NotImplementedError("An operation is not implemented: not implemented");
  }

  @Override
  public PlayerTheme getPlayerTheme() {
    return new KidsSortDialogTheme(this.getThemeId());
  }

  @Override
  public CatalogTheme getFooterTheme() {
    return new KidsHomeTheme(this.getThemeId());
  }

  @Override
  public TabTheme getTabTheme() {
    return new KidsMiniControllerTheme(this.getThemeId());
  }

  @Override
  public ItemTheme getItemTheme() {
    return new KidsCastTheme(this.getThemeId());
  }
}
