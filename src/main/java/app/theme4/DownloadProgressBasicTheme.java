/*
 * Episode theme for the download progress control in the style it is given, using the normal
 * progress shapes.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.EpisodeTheme;

import com.lanlemex.shoq.R;

public final class DownloadProgressBasicTheme extends EpisodeTheme {
    public DownloadProgressBasicTheme(ThemeId id, ShapeStyle style) {
        // Transparent fills the slot where the rectangular variant puts a button selector, and
        // ic_download fills two icon slots.
        super(id, style, R.drawable.download_progress_normal, R.drawable.download_shape_init_normal,
                R.drawable.download_shape_normal, R.color.stz_grey_light_2,
                R.color.transparent, R.color.stz_primary,
                R.drawable.ic_download, R.drawable.ic_download, R.drawable.ic_download_pause,
                R.drawable.ic_download_alert, R.drawable.ic_downloaded);
    }
}
