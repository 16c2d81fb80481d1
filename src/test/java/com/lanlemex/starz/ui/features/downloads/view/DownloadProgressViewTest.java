/*
 * Checks which ring and icon a DownloadProgressBasicView shows in each state. view builds the
 * widget inside a plain activity, themed with the BASIC episode theme of the given ThemeId.
 * iconRes reads the icon's drawable resource id through Robolectric's shadow. The first test calls
 * the states in sequence on one view, so each assertion depends on the calls before it.
 */
package com.lanlemex.starz.ui.features.downloads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanlemex.shoq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.theme.ThemeFactory.ThemeId;
import app.theme3.EpisodeTheme;
import app.theme3.ThemeFactory;
import app.ui.ViewIds;

/** A download's button shows its state: the ring while it runs, an icon once it stops. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressViewTest {

    /**
     * The theme must be set before any state call, since the kids test expects its icons to come
     * from the theme.
     */
    private DownloadProgressBasicView view(ThemeId themeId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadProgressBasicView view = new DownloadProgressBasicView(activity, null);
        view.setTheme(new ThemeFactory().createTheme(themeId).createEpisodeTheme(EpisodeTheme.ShapeStyle.BASIC));
        return view;
    }

    private int iconRes(DownloadProgressBasicView view) {
        // getCreatedFromResId reports the resource the drawable was inflated from, so icons can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(ViewIds.icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void runningShowsTheRingAndStoppingShowsTheStateIcon() {
        DownloadProgressBasicView view = view(ThemeId.NORMAL);
        ProgressBar ring = view.findViewById(ViewIds.progressStatus);
        view.showIndeterminate();
        assertTrue(ring.isIndeterminate());
        // A concrete percentage switches the ring out of indeterminate mode; the value 40f is read
        // back as the integer 40.
        view.setProgress(40f);
        assertFalse(ring.isIndeterminate());
        assertEquals(40, ring.getProgress());
        view.showFinished();
        assertEquals(View.GONE, ring.getVisibility());
        assertEquals(R.drawable.ic_downloaded, iconRes(view));
        // After showFinished, hiding the progress swaps the icon to the alert icon rather than
        // clearing it.
        view.hideProgress();
        assertEquals(R.drawable.ic_download_alert, iconRes(view));
        // Pausing brings back the ring that showFinished hid, with the pause icon alongside it.
        view.showPausedIcon();
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals(R.drawable.ic_download_pause, iconRes(view));
    }

    @Test
    public void kidsModeShowsTheKidsIcons() {
        DownloadProgressBasicView view = view(ThemeId.KIDS);
        view.showIdle();
        assertEquals(R.drawable.ic_download_kids, iconRes(view));
    }
}
