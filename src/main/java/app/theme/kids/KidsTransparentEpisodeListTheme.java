/*
 * Builds a SeasonTheme with its own KidsEpisodeDownloadTheme and KidsSeasonSelectorTheme, both
 * sharing the list's theme id.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.SeasonTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsTransparentEpisodeListTheme extends SeasonTheme {
  public KidsTransparentEpisodeListTheme(ThemeId themeId) {
    // Differs from KidsEpisodeListTheme by margin_xxl, all three flags true, transparent for both
    // colors after the flags, and 0 in place of margin_xl.
    super(themeId, new KidsEpisodeDownloadTheme(themeId), new KidsSeasonSelectorTheme(themeId),
        R.dimen.margin_xxl, true, true, true, R.color.transparent, R.color.transparent, 0,
        R.drawable.season_selector_bg_kids, R.color.stz_kids_3, R.drawable.ic_arrow_down_kids,
        R.color.stz_purple_dark, R.drawable.progressbar_horizontal_kids, R.color.stz_purple_white);
  }
}
