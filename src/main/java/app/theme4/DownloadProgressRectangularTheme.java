/*
 * Download progress episode theme that matches the basic variant, except that a rectangular button
 * selector replaces transparent.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.EpisodeTheme;

import com.lanlemex.shoq.R;

public final class DownloadProgressRectangularTheme extends EpisodeTheme {
    public DownloadProgressRectangularTheme(ThemeId id, ShapeStyle style) {
        // ThemeFactory builds this for RECTANGULAR and passes that same style through to the base
        // class.
        super(id, style, R.drawable.download_progress_normal, R.drawable.download_shape_init_normal,
                R.drawable.download_shape_normal, R.color.stz_grey_light_2,
                R.drawable.button_normal_active_rectangular_selector, R.color.stz_primary,
                R.drawable.ic_download, R.drawable.ic_download, R.drawable.ic_download_pause,
                R.drawable.ic_download_alert, R.drawable.ic_downloaded);
    }
}
