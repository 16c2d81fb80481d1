/*
 * Checks the app's start under Robolectric through StartApp. With the stub backend up, the
 * launcher leads to MainActivity with its five bottom tabs and a ready SDK facade. With it down,
 * the launcher stays open under the config error dialog, and dismissing that dialog finishes it. A
 * last test feeds SdkCore manager INIT reports by hand to show readiness needs one from every
 * ManagerType, repeats counted once.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.launcher.LauncherActivity;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starzconnect.ConnectApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import app.resources2.SdkFacade;
import app.sdk.SdkCore;
import app.sdk.core.ManagerListener.ManagerEvent;
import app.sdk.core.ManagerListener.ManagerType;
import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * The start: through the manifest's launcher to the main screen with the backend up, the SDK's
 * error with it down, and the rule that the SDK is ready only once every manager reported.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @After
    public void stopBackend() {
        // Runs after every test so a backend one test started is down before the next.
        StubBackend.stop();
    }

    @Test
    public void startsThroughTheLauncherToTheMainScreen() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = StartApp.launch();

        // splash holds the launcher's texts as it first showed, collected before it moved on.
        assertTrue(screen.splash.contains(RuntimeEnvironment.getApplication().getString(R.string.app_name)));
        assertTrue(screen.activity instanceof MainActivity);
        // The facade reports ready only after the whole start went through with the backend up.
        assertTrue(ConnectApplication.Companion.getSdk().getFacade().isReady());
        Menu menu = ((BottomNavigationView) screen.activity.findViewById(ViewIds.bottomNav)).getMenu();
        List<Integer> tabs = new ArrayList<>();
        // The ids are read in menu order, so comparing lists checks both which tabs exist and
        // their order.
        for (int i = 0; i < menu.size(); i++) {
            tabs.add(menu.getItem(i).getItemId());
        }
        assertEquals(List.of(R.id.home, R.id.search, R.id.live, R.id.downloads, R.id.account), tabs);
        // The start lands on the home tab.
        assertEquals(R.id.home, ((BottomNavigationView) screen.activity.findViewById(ViewIds.bottomNav)).getSelectedItemId());
    }

    @Test
    public void backendDownShowsTheConfigErrorAndItsOkClosesTheApp() throws Exception {
        // The backend is put down before launch, so the lazily created Application never meets it
        // up.
        StartApp.backendDown();
        StartApp.Screen screen = StartApp.launch();

        // The first argument prints the actual activity if the check fails.
        assertTrue(String.valueOf(screen.activity), screen.activity instanceof LauncherActivity);
        assertNotNull(screen.dialog);
        String message = RuntimeEnvironment.getApplication().getString(R.string.starz_internal_config_code_0_error);
        // The message may show a moment after the dialog, so texts are collected again on each
        // poll. On failure the texts seen are printed.
        assertNotNull(screen.texts().toString(), StartApp.await(() -> screen.texts().stream().anyMatch(text -> text.startsWith(message)) ? true : null));
        assertFalse(ConnectApplication.Companion.getSdk().getFacade().isReady());

        screen.dialog.dismiss();
        // Runs the dismissal's main-thread work, after which the launcher is finishing.
        StartApp.idle();
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void sdkIsReadyOnlyOnceEveryManagerReportedInit() throws Exception {
        // With the backend down the translations (LanguageManager) never load.
        StartApp.backendDown();
        // Getting the Application creates it, and its start reaches the down backend.
        RuntimeEnvironment.getApplication();
        SdkCore sdk = SdkCore.getInstance();
        // Waiting for the SDK's own init error lets its start settle before the hand-fed reports
        // begin.
        assertNotNull(StartApp.await(sdk::getInitError));
        SdkFacade facade = ConnectApplication.Companion.getSdk().getFacade();

        // Every manager but LanguageManager reports INIT, and each one twice.
        for (ManagerType type : ManagerType.values()) {
            if (type != ManagerType.LanguageManager) {
                // A second report of the same manager counts once.
                sdk.onManagerEvent(ManagerEvent.INIT, type, null);
                sdk.onManagerEvent(ManagerEvent.INIT, type, null);
            }
        }
        // Still not ready: the duplicates do not make up for the missing LanguageManager.
        assertFalse(facade.isReady());

        sdk.onManagerEvent(ManagerEvent.INIT, ManagerType.LanguageManager, null);
        // The last missing report makes the facade ready.
        assertTrue(facade.isReady());
    }
}
