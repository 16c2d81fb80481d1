/*
 * Drives the title detail through the app against the stub backend. A title's detail is reached in
 * one of two ways: helpers sign in, pass through the home's tabs, wait for a row's cards and click
 * one, or the detail is navigated to directly by id. The tests check the shown texts, play routing
 * an unpaid user to payments, season switching, episodes returning after back, an unknown id's
 * error dialog, and My List toggling as the home's My List row reflects it. Each test starts the
 * backend and the @After method stops it.
 */
package com.lanlemex.starz.ui.features.home;

import static com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts;
import static com.lanlemex.starz.ui.features.home.HomeTest.collect;
import static com.lanlemex.starz.ui.features.home.HomeTest.findText;
import static com.lanlemex.starz.ui.features.home.HomeTest.navController;
import static com.lanlemex.starz.ui.features.home.HomeTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import app.ui.ViewIds;
import app.detail.TitleDetailNavigation;
import app.theme.ThemeFactory;
import stubs.backend.StubBackend;

/**
 * The title detail from the home tab: a movie's text and buttons with the play button's subscribe
 * prompt, a series' seasons and episodes, My List.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TitleDetailTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /** Signed in, on the home tab, then the card at that position of that row (of count cards) opened. */
    private static Activity openFromHome(String rowTitle, int count, int position) throws Exception {
        // The backend starts before the app launches, so the launch's first loads have something
        // to answer them.
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        // Signed in, the home's layout holds the user's rows.
        signIn("viewer@example.com", "viewer-pass-1");
        // Leaving the home tab and coming back shows the home again after the sign-in; the wait
        // below then needs its "Continue watching" row.
        HomeTest.selectTab(activity, 1);
        HomeTest.selectTab(activity, 0);
        awaitTexts(activity, texts -> texts.contains("Continue watching"));
        openCard(activity, rowTitle, count, position);
        return activity;
    }

    /** Opens a title's detail by the home's action to it, with the arguments as TitleDetailNavigation builds them. */
    private static void openDetail(Activity activity, String id, String name) {
        navController(activity).navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments(id, name,
                "", "", false, false, 0, 0, ThemeFactory.ThemeId.NORMAL, false, null, null));
        StartApp.idle();
    }

    /**
     * The row is polled until its adapter holds exactly count cards and the card at position has a
     * bound view holder, and only then is the card clicked. The method then asserts that
     * navigation reached the detail screen. For example, ("New movies", 6, 1) waits for six cards
     * and clicks the second.
     */
    private static void openCard(Activity activity, String rowTitle, int count, int position) throws InterruptedException {
        awaitTexts(activity, texts -> texts.contains(rowTitle));
        View card = StartApp.await(() -> {
            RecyclerView row = row(activity, rowTitle);
            // Equality rather than at-least means a row that is still filling does not count as
            // loaded.
            boolean loaded = row != null && row.getAdapter().getItemCount() == count;
            // findViewHolderForAdapterPosition gives null for a position that is not laid out,
            // which keeps the await waiting.
            RecyclerView.ViewHolder holder = loaded ? row.findViewHolderForAdapterPosition(position) : null;
            return holder == null ? null : holder.itemView;
        });
        card.performClick();
        StartApp.idle();
        assertEquals(ViewIds.detailScreen, navController(activity).getCurrentDestination().getId());
    }

    /** The home's row of that title, if it shows. */
    private static RecyclerView row(Activity activity, String rowTitle) {
        View title = findText(activity.findViewById(R.id.homeList), rowTitle);
        // The row's card list is a sibling of its title, so it is looked up under the title's
        // parent.
        return title == null ? null : ((ViewGroup) title.getParent()).findViewById(ViewIds.contentView);
    }

    /** How many cards the home's My List row shows once the home's rows are loaded (-1 before). */
    private static int myListRowSize(Activity activity) {
        RecyclerView newMovies = row(activity, "New movies");
        if (newMovies == null || newMovies.getAdapter().getItemCount() != 6) {
            return -1;
        }
        RecyclerView list = activity.findViewById(R.id.homeList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The idle after each scroll lets the newly reached rows lay out before the lookup.
            StartApp.idle();
            RecyclerView row = row(activity, "My List");
            if (row != null) {
                // An empty row hides its cards behind its empty message.
                int size = row.isShown() ? row.getAdapter().getItemCount() : 0;
                list.scrollToPosition(0);
                StartApp.idle();
                return size;
            }
        }
        // If no position holds a My List row, the row counts as empty.
        list.scrollToPosition(0);
        StartApp.idle();
        return 0;
    }

    @Test
    public void aMoviesDetailShowsItsTextAndButtonsAndPlayAsksAnUnpaidUserToSubscribe() throws Exception {
        // Card 0 of "New movies" is "Midnight Harbor", the movie whose texts are checked below.
        Activity activity = openFromHome("New movies", 6, 0);

        // The "2024 | Thriller" line appears only once the title's data is bound, so the other
        // texts are checked after it.
        List<String> texts = awaitTexts(activity, shown -> shown.contains("2024 | Thriller"));
        assertTrue(texts.containsAll(List.of("Midnight Harbor", "Play", "My List")));
        assertTrue(texts.stream().anyMatch(text -> text.startsWith("A night watchman")));

        // openFromHome signed the user in but never marked them paid, so play should lead to
        // subscribing.
        activity.findViewById(ViewIds.playButton).performClick();
        StartApp.idle();
        // The account tab's nav host is found by its fragment tag; its current destination shows
        // that play routed the user to payments.
        NavHostFragment account = (NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("bottomNavigation#4");
        assertEquals(R.id.settingsPayments, account.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void aSeriesDetailShowsItsSeasonsAndThePickedSeasonsEpisodes() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        openDetail(activity, "2001", "Harbor Lights");

        // Before any pick, both seasons are listed along with Season 1's episodes.
        awaitTexts(activity, shown -> shown.containsAll(List.of("Season 1", "Season 2", "1. Harbor Lights S1 E1", "3. Harbor Lights S1 E3")));
        ((View) findText(activity.findViewById(ViewIds.rvSeasons), "Season 2").getParent()).performClick(); // its row (SeasonViewHolder)
        List<String> texts = awaitTexts(activity, shown -> shown.contains("1. Harbor Lights S2 E1"));
        // After the pick, Season 2's episodes replace Season 1's rather than joining them.
        assertFalse(texts.contains("1. Harbor Lights S1 E1"));
    }

    /** Back from a title opened over it, the series' detail shows its season's episodes again. */
    @Test
    public void backOnASeriesDetailItsEpisodesShowAgain() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        openDetail(activity, "2001", "Harbor Lights");
        awaitTexts(activity, shown -> shown.contains("1. Harbor Lights S1 E1"));

        // The movie's detail is opened on top of the series' detail, so back returns to the
        // series.
        openDetail(activity, "1002", "Midnight Harbor");
        awaitTexts(activity, shown -> shown.contains("A night watchman sees what he should not."));
        navController(activity).popBackStack();
        StartApp.idle();
        awaitTexts(activity, shown -> shown.contains("1. Harbor Lights S1 E1"));
    }

    @Test
    public void aTitleTheCatalogDoesNotKnowShowsTheCatalogsError() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        // The backend has no title 9999.
        openDetail(activity, "9999", "Gone");

        android.app.Dialog dialog = StartApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        List<String> texts = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        // collect gathers the dialog's texts in view order, so the message is expected first; the
        // whole list is the failure message.
        assertTrue(texts.toString(), texts.get(0).startsWith("This title is not available."));
    }

    @Test
    public void myListsButtonAddsTheTitleToTheUsersMyListAndRemovesIt() throws Exception {
        // Card 1 of "New movies" is "Quantum Lane".
        Activity activity = openFromHome("New movies", 6, 1);
        awaitTexts(activity, shown -> shown.contains("Quantum Lane"));
        activity.findViewById(ViewIds.watchlistButton).performClick();
        assertNotNull(StartApp.await(() -> activity.findViewById(ViewIds.watchlistButton).isSelected() ? activity : null));

        // Back on the home, the My List row shows the title.
        navController(activity).popBackStack();
        // myListRowSize returns -1 while the home reloads, so this waits until the row is loaded
        // and holds exactly one card.
        assertNotNull(StartApp.await(() -> myListRowSize(activity) == 1 ? activity : null));
        // Opened again, the detail reads the user's My List from the backend.
        openCard(activity, "New movies", 6, 1);
        assertNotNull(StartApp.await(() -> activity.findViewById(ViewIds.watchlistButton).isSelected() ? activity : null));
        activity.findViewById(ViewIds.watchlistButton).performClick();
        // The await is inverted here: it yields a value once the button is no longer selected.
        assertNotNull(StartApp.await(() -> activity.findViewById(ViewIds.watchlistButton).isSelected() ? null : activity));

        navController(activity).popBackStack();
        assertNotNull(StartApp.await(() -> myListRowSize(activity) == 0 ? activity : null));
        openCard(activity, "New movies", 6, 1);
        awaitTexts(activity, shown -> shown.contains("Quantum Lane"));
        // This asserts without polling, because an await for an unselected button would pass
        // before the My List state had been applied.
        StartApp.idle();
        assertFalse(activity.findViewById(ViewIds.watchlistButton).isSelected());
    }
}
