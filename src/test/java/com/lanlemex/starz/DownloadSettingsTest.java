package com.lanlemex.starz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.prefs.DownloadSettings;
import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The download settings from the account tab's settings menu: Wi-Fi only, auto-download and the
 * download quality keep what the user chose across a new start of the app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DownloadSettingsTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void settingsKeptAcrossRestart() throws Exception {
        Activity main = SettingsTest.signedIn().activity;
        SettingsTest.openRow(main, "Downloads");
        // Downloads are Wi-Fi only and not resumed on their own until the user says otherwise.
        assertTrue(checked(main, ViewIds.iconWifiOnly));
        assertFalse(checked(main, ViewIds.iconAutoresume));
        main.findViewById(ViewIds.iconWifiOnly).performClick();
        main.findViewById(ViewIds.iconAutoresume).performClick();
        main.findViewById(ViewIds.layoutQuality).performClick();
        StartApp.idle();
        assertTrue(checked(main, ViewIds.iconGood));
        main.findViewById(ViewIds.iconBest).performClick();
        assertFalse(checked(main, ViewIds.iconGood));

        main = SignInTest.restart().activity;
        SettingsTest.openRow(main, "Downloads");
        assertFalse(checked(main, ViewIds.iconWifiOnly));
        assertTrue(checked(main, ViewIds.iconAutoresume));
        // What the downloads read: the SDK's download manager's settings.
        DownloadSettings settings = SignInTest.facade().getDownloadManager().getNetworkMonitor();
        assertFalse(settings.isWifiOnlyDownload());
        assertTrue(settings.isResumeOnReconnect());
        main.findViewById(ViewIds.layoutQuality).performClick();
        StartApp.idle();
        assertTrue(checked(main, ViewIds.iconBest));
        assertFalse(checked(main, ViewIds.iconGood));
    }
}
