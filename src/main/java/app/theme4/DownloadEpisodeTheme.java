/*
 * Header theme holding the download stop, paused and selector drawables, with primary and grey
 * colors, for episode downloads.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.HeaderTheme;

import com.lanlemex.shoq.R;

public final class DownloadEpisodeTheme extends HeaderTheme {
    public DownloadEpisodeTheme(ThemeId id) {
        super(id, R.drawable.ic_downloads_stop, R.drawable.ic_downloads_paused,
                R.drawable.ic_download_episode_selector, R.color.stz_primary, R.color.stz_primary,
                R.color.stz_grey_shades, R.color.stz_grey_light_2);
    }
}
