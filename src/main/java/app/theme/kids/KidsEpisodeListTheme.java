/*
 * Builds a SeasonTheme that owns a new KidsEpisodeDownloadTheme and KidsSeasonSelectorTheme, both
 * given the same theme id as the list itself.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.SeasonTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsEpisodeListTheme extends SeasonTheme {
  public KidsEpisodeListTheme(ThemeId themeId) {
    // Differs from KidsTransparentEpisodeListTheme by margin_l, flags true/false/false, two
    // non-transparent colors after the flags, and margin_xl where that variant passes 0.
    super(themeId, new KidsEpisodeDownloadTheme(themeId), new KidsSeasonSelectorTheme(themeId), R.dimen.margin_l,
        true, false, false, R.color.stz_purple_white, R.color.stz_grey_light_2, R.dimen.margin_xl,
        R.drawable.season_selector_bg_kids, R.color.stz_kids_3, R.drawable.ic_arrow_down_kids,
        R.color.stz_purple_dark, R.drawable.progressbar_horizontal_kids, R.color.stz_purple_white);
  }
}
