/*
 * Download progress episode theme that matches the basic variant except for its two shape
 * drawables, which are the _negative versions.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.EpisodeTheme;

import com.lanlemex.shoq.R;

public final class DownloadProgressNegativeTheme extends EpisodeTheme {
    public DownloadProgressNegativeTheme(ThemeId id, ShapeStyle style) {
        // The style argument is passed through unchanged; ThemeFactory passes NEGATIVE here.
        super(id, style, R.drawable.download_progress_normal, R.drawable.download_shape_init_normal_negative,
                R.drawable.download_shape_normal_negative, R.color.stz_grey_light_2,
                R.color.transparent, R.color.stz_primary,
                R.drawable.ic_download, R.drawable.ic_download, R.drawable.ic_download_pause,
                R.drawable.ic_download_alert, R.drawable.ic_downloaded);
    }
}
