/*
 * Signs a user in against the stub backend, opens the account menu's My List or Continue watching
 * row, and checks what the watchlist RecyclerView binds: the titles in order, a series' episode
 * label and progress, the empty state, the detail screen a tap opens, and the dialogs when the
 * backend is down. signedIn starts the backend in each test and stopBackend stops it after each
 * one. shownTitles lays the list out by hand and polls until the adapter holds the expected count,
 * because the rows arrive asynchronously.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.ViewIds;
import stubs.backend.StubBackend;
import ui.episode.EpisodeViewHolder;

/**
 * The account menu's My List and Continue watching rows: each opens the user's list as the stub
 * backend holds it, and a title of it opens the title's detail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MediaListTest {

    /**
     * Runs after every test, pass or fail, so the backend that signedIn started never outlives its
     * test.
     */
    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    private static StartApp.Screen signedIn(String email, String password) throws Exception {
        StubBackend.start();
        StartApp.Screen screen = SignInTest.openAccountTab();
        Activity login = SignInTest.openLogin(screen);
        SignInTest.submit(login, email, password);
        // The lambda gives null until the login activity is finishing, so the assertion holds only
        // once the sign-in has closed that screen.
        assertNotNull(StartApp.await(() -> login.isFinishing() ? true : null));
        // Pausing and resuming the activity runs its resume path again now that the login screen
        // is gone; idle then lets the posted work finish before the screen is returned.
        screen.controller.pause().resume();
        StartApp.idle();
        return screen;
    }

    /** The names of the titles that the list shows, once it shows that many. */
    private static List<String> shownTitles(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(ViewIds.rvWatchlist);
        return StartApp.await(() -> {
            // Measuring and laying the list out by hand, in a 1000 by 4000 box, makes it create
            // its rows before they are counted; without it the rows may not exist yet.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            // Null keeps the await polling until the adapter holds exactly count items, for
            // example 2 for the two started titles.
            if (list.getAdapter().getItemCount() != count) {
                return null;
            }
            List<String> titles = new ArrayList<>();
            // Reads each laid-out row's bound episode through its view holder, in screen order,
            // which is the order the assertions compare.
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((EpisodeViewHolder) list.getChildViewHolder(list.getChildAt(i))).getEpisode().getTitle());
            }
            return titles;
        });
    }

    private static boolean emptyStateShown(Activity activity) {
        View empty = activity.findViewById(ViewIds.parentMyListEmpty);
        return empty != null && empty.getVisibility() == View.VISIBLE;
    }

    @Test
    public void continueWatchingShowsTheUsersStartedTitlesAndATitleOpensItsDetail() throws Exception {
        Activity main = signedIn(SignInTest.EMAIL, SignInTest.PASSWORD).activity;
        SettingsTest.openRow(main, "Continue watching");

        assertEquals(Arrays.asList("The Last Orchard", "Harbor Lights"), shownTitles(main, 2));
        RecyclerView list = main.findViewById(ViewIds.rvWatchlist);
        // The series was left at its first season's second episode, 70% of it watched.
        View series = list.getChildAt(1);
        assertEquals("S1 E2", ((TextView) series.findViewById(ViewIds.episodeNumber)).getText().toString());
        assertEquals(70, ((android.widget.ProgressBar) series.findViewById(ViewIds.progressBarLengthWatched)).getProgress());

        list.getChildAt(0).performClick();
        StartApp.idle();
        // The account tab's NavHostFragment is found by its tag; its current destination proves
        // that the tap navigated inside that tab.
        NavHostFragment accountTab = (NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("bottomNavigation#4");
        assertEquals(ViewIds.detailScreen, accountTab.getNavController().getCurrentDestination().getId());
        assertNotNull(StartApp.await(() -> SettingsTest.texts(main.findViewById(ViewIds.textTitle)).contains("The Last Orchard") ? true : null));
    }

    @Test
    public void myListShowsTheTitlesOnTheUsersList() throws Exception {
        Activity main = signedIn("family@example.com", "family-pass-2").activity;
        SettingsTest.openRow(main, "My List");

        assertEquals(Arrays.asList("Midnight Harbor", "Code Brigade"), shownTitles(main, 2));
        assertFalse(emptyStateShown(main));
    }

    @Test
    public void anEmptyMyListShowsTheEmptyState() throws Exception {
        Activity main = signedIn(SignInTest.EMAIL, SignInTest.PASSWORD).activity;
        SettingsTest.openRow(main, "My List");

        // The empty view may show only after the list loads, so it is awaited rather than checked
        // once.
        assertNotNull(StartApp.await(() -> emptyStateShown(main) ? true : null));
        assertEquals(0, ((RecyclerView) main.findViewById(ViewIds.rvWatchlist)).getAdapter().getItemCount());
    }

    /**
     * The two lists fail on different paths of the presenter: My List through its error handling
     * (the error's message), continue watching straight to the messages (which show the error
     * dialog without the error's text). Either list stays empty.
     */
    @Test
    public void aListTheBackendDoesNotAnswerShowsTheError() throws Exception {
        Activity main = signedIn(SignInTest.EMAIL, SignInTest.PASSWORD).activity;
        // The backend goes down only after the sign-in, so signing in still succeeds and only the
        // list requests fail.
        StubBackend.down();
        SettingsTest.openRow(main, "My List");
        Dialog dialog = StartApp.await(ShadowDialog::getLatestDialog);
        assertTrue(SignInTest.dialogTexts(dialog).get(0).startsWith("No connection."));
        assertEquals(0, ((RecyclerView) main.findViewById(ViewIds.rvWatchlist)).getAdapter().getItemCount());

        dialog.dismiss();
        // Popping the back stack returns to the account menu, so the second row can be opened from
        // it.
        Navigation.findNavController(main.findViewById(ViewIds.rvWatchlist)).popBackStack();
        StartApp.idle();
        SettingsTest.openRow(main, "Continue watching");
        // Waits for a dialog other than the dismissed first one, since getLatestDialog would
        // otherwise return that one at once.
        Dialog second = StartApp.await(() -> ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null);
        assertTrue(SignInTest.dialogTexts(second).toString().contains("contact customer support"));
        assertEquals(0, ((RecyclerView) main.findViewById(ViewIds.rvWatchlist)).getAdapter().getItemCount());
    }
}
