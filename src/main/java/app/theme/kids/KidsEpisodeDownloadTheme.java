/*
 * Builds a HeaderTheme from kids stop, paused and selector icons and four colors; both
 * episode-list themes create one each with their own theme id.
 */
package app.theme.kids;

import com.lanlemex.shoq.R;
import app.theme3.HeaderTheme;
import app.theme.ThemeFactory.ThemeId;

public final class KidsEpisodeDownloadTheme extends HeaderTheme {
  public KidsEpisodeDownloadTheme(ThemeId themeId) {
    super(themeId, R.drawable.ic_downloads_stop_kids, R.drawable.ic_downloads_paused_kids,
        R.drawable.ic_download_episode_selector_kids, R.color.stz_kids_3, R.color.stz_kids_3,
        R.color.stz_purple_dark, R.color.stz_kids_3);
  }
}
