/*
 * Dialog theme for the downloads dialog: a background, two colors, and icons for pause, cancel,
 * download, view all, delete and play.
 */
package app.theme4;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.DialogTheme;

import com.lanlemex.shoq.R;

public final class DownloadsDialogTheme extends DialogTheme {
    public DownloadsDialogTheme(ThemeId id) {
        // ic_download is repeated in three icon slots.
        super(id, R.drawable.bg_dialog_downloads, R.color.stz_grey_black, R.color.stz_grey_light_2,
                R.drawable.ic_download_pause, R.drawable.ic_dialog_cancel, R.drawable.ic_download,
                R.drawable.ic_download, R.drawable.ic_download, R.drawable.ic_dialog_viewall,
                R.drawable.ic_download_delete, R.drawable.ic_download_play);
    }
}
