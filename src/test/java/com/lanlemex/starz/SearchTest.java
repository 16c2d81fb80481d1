/*
 * Drives the app's search tab under Robolectric against the stub backend and checks what the
 * results list, the keywords and did-you-mean layouts and the empty state show for given queries.
 * Each test starts the backend, launches the app and opens the search tab with openSearchTab. It
 * then calls search, which types a query and waits for the loading bar to go. resultIds, entries
 * and shown read the views afterwards. resultIds lays the list out by hand first, so that each
 * result position has a bound view holder to read. The @After hook stops the backend after every
 * test, so each test starts its own stub.
 */
package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.detail.TitleDetailNavigation;
import app.search.ui.SearchResultViewHolder;
import app.ui.ViewIds;
import stubs.backend.StubBackend;
import stubs.backend.TrackingApi;

/**
 * The search tab against the stub backend's catalog: results, keywords, did-you-mean, the empty
 * state, opening a result, and the rules on who gets keywords, suggestions and events.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * The launched screen must be the main activity for the cast below. The assert turns any other
     * screen into a readable failure instead of a ClassCastException.
     */
    static Activity openSearchTab(StartApp.Screen screen) {
        assertTrue(screen.activity instanceof MainActivity);
        ((MainActivity) screen.activity).selectMenuItem(R.id.search);
        // Lets the tab switch and its views settle before callers look views up by id.
        StartApp.idle();
        return screen.activity;
    }

    /**
     * Types the query and presses the keyboard's search action, then waits for the answer (the
     * loading bar gone).
     */
    static void search(Activity main, String query) throws Exception {
        EditText field = main.findViewById(ViewIds.searchView);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lambda answers null while the loading bar is still visible, so the wait lasts until
        // it is GONE. assertNotNull fails the test if await yields null.
        assertNotNull(StartApp.await(() -> main.findViewById(ViewIds.progressLoading).getVisibility() == View.GONE ? true : null));
    }

    static List<Long> resultIds(Activity main) {
        RecyclerView list = main.findViewById(ViewIds.rvSearch);
        // The list is measured and laid out by hand at 1080×1920 because
        // findViewHolderForAdapterPosition only finds holders of laid-out children. The loop below
        // relies on every result fitting in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The id comes from the result each holder is bound to, so the list follows the
            // on-screen order of positions 0, 1, ….
            ids.add(((SearchResultViewHolder) list.findViewHolderForAdapterPosition(i)).currentResult.getId());
        }
        return ids;
    }

    /**
     * The entries after the title of a keywords or did-you-mean layout, when it shows.
     */
    static List<String> entries(Activity main, int layoutId) {
        List<String> texts = new ArrayList<>();
        ViewGroup layout = main.findViewById(layoutId);
        // Child 0 is the layout's title, so the loop starts at 1. When the layout is not shown,
        // the condition fails at once and the list stays empty, which is how the tests check for
        // "no keywords" or "no suggestions".
        for (int i = 1; layout.isShown() && i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    static boolean shown(Activity main, int id) {
        // isShown is true only when the view and every ancestor are visible, so a view inside a
        // hidden layout counts as not shown.
        return main.findViewById(id).isShown();
    }

    @Test
    public void queryShowsTheMatchingTitlesAndATapOpensTheDetail() throws Exception {
        StubBackend.start();
        Activity main = openSearchTab(StartApp.launch());

        // For a guest, "harb" matches ids 1002 and 2001 in that order, with the single keyword
        // "harbor".
        search(main, "harb");
        assertEquals(List.of(1002L, 2001L), resultIds(main));
        assertEquals(List.of("harbor"), entries(main, ViewIds.layoutKeywords));

        RecyclerView list = main.findViewById(ViewIds.rvSearch);
        NavController navigation = Navigation.findNavController(list);
        // Position 1 is the second result, id 2001. The asserts below show that the click passes
        // its id and name as string arguments to the detail screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        StartApp.idle();
        assertEquals(R.id.detailScreen, navigation.getCurrentDestination().getId());
        assertEquals("2001", navigation.getCurrentBackStackEntry().getArguments().getString(TitleDetailNavigation.KEY_TITLE));
        assertEquals("Harbor Lights", navigation.getCurrentBackStackEntry().getArguments().getString(TitleDetailNavigation.KEY_TITLE_NAME));
        // The detail screen shows the series it was opened with.
        assertTrue(StartApp.await(() -> {
            List<String> texts = new java.util.ArrayList<>();
            StartApp.collectTexts(main.getWindow().getDecorView(), texts);
            // Returns null until the window's texts include "Season 1", so the await lasts until
            // the detail screen has loaded the series.
            return texts.contains("Season 1") ? texts : null;
        }) != null);
        // A guest sends no user event.
        assertTrue(TrackingApi.userEvents().isEmpty());
    }

    @Test
    public void noMatchShowsTheEmptyStateWithDidYouMeanAndASuggestionSearchesIt() throws Exception {
        StubBackend.start();
        Activity main = openSearchTab(StartApp.launch());

        // The misspelt "harbr" matches nothing but yields two did-you-mean titles.
        search(main, "harbr");
        assertTrue(resultIds(main).isEmpty());
        assertTrue(shown(main, ViewIds.emptyTitle));
        assertEquals(List.of("Midnight Harbor", "Harbor Lights"), entries(main, ViewIds.layoutYouMean));

        ((ViewGroup) main.findViewById(ViewIds.layoutYouMean)).getChildAt(2).performClick();
        // Child 2 is the second suggestion, "Harbor Lights", because child 0 is the title. Its
        // click runs a new search, and the wait lasts until results appear; here that is the
        // single id 2001.
        assertNotNull(StartApp.await(() -> resultIds(main).isEmpty() ? null : true));
        assertEquals(List.of(2001L), resultIds(main));
        assertTrue(!shown(main, ViewIds.layoutEmpty));
    }

    @Test
    public void emptyQueryAndNothingToSuggestShowTheEmptyStateAlone() throws Exception {
        StubBackend.start();
        Activity main = openSearchTab(StartApp.launch());

        // A blank query and a query with no near match both end in the empty state without
        // suggestions.
        for (String query : new String[]{"  ", "zzzzzz"}) {
            search(main, query);
            assertTrue(resultIds(main).isEmpty());
            assertTrue(shown(main, ViewIds.emptyTitle));
            assertTrue(entries(main, ViewIds.layoutYouMean).isEmpty());
        }
    }

    @Test
    public void signedInUserSendsTheDetailEventAndOnlyParentalControl18GetsKeywordsAndSuggestions() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = SignInTest.openAccountTab();
        Activity login = SignInTest.openLogin(screen);
        SignInTest.submit(login, "family@example.com", "family-pass-2");
        assertNotNull(StartApp.await(() -> login.isFinishing() ? true : null));
        // Pausing and resuming the main activity after the login screen finishes lets the tabs
        // pick up the signed-in state, as SignInTest.signIn does.
        screen.controller.pause().resume();
        Activity main = openSearchTab(screen);

        search(main, "harb");
        assertEquals(List.of(1002L, 2001L), resultIds(main));
        // The same query as the guest test returns the same two ids, but this account gets no
        // keywords.
        assertTrue(entries(main, ViewIds.layoutKeywords).isEmpty());
        RecyclerView list = main.findViewById(ViewIds.rvSearch);
        NavController navigation = Navigation.findNavController(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits for the first tracked user event, which the click on id 1002 sends.
        JsonObject event = StartApp.await(() -> TrackingApi.userEvents().isEmpty() ? null : TrackingApi.userEvents().get(0));
        assertEquals("media.detail_page", event.get("event_type").getAsString());
        assertEquals("1002", event.getAsJsonObject("event_params").getAsJsonObject("media_details").get("media_id").getAsString());

        // Back from the detail screen to the search tab, so the next search runs there.
        navigation.popBackStack();
        StartApp.idle();
        search(main, "harbr");
        assertTrue(shown(main, ViewIds.emptyTitle));
        // Unlike the guest test, the empty state for "harbr" carries no did-you-mean entries for
        // this account.
        assertTrue(entries(main, ViewIds.layoutYouMean).isEmpty());
    }

    @Test
    public void backendOutOfReachShowsTheErrorDialog() throws Exception {
        StubBackend.start();
        Activity main = openSearchTab(StartApp.launch());
        // The backend goes down only after the app has started, so launching succeeds and only the
        // search request fails.
        StubBackend.down();

        search(main, "harb");
        // Waits for the latest dialog to be showing; a dialog that was created but not shown does
        // not count.
        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        assertTrue(resultIds(main).isEmpty());
    }
}
