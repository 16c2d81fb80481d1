/*
 * Robolectric tests that launch the app against the stub backend and drive its home screen: the
 * layout's rows, the tabs, failed requests, the genre filter and the rating prompt. Each test
 * starts the backend itself, launches through StartApp, then reads the screen by walking the view
 * tree for the texts shown. Waiting is done with StartApp.await and suppliers that return null
 * until the wanted state appears. The static helpers (awaitTexts, collect, signIn, navController,
 * selectTab, catalogPage, findText, clickText, tap) are shared with other tests in the package,
 * which import them.
 */
package com.lanlemex.starz.ui.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;
import com.google.android.material.tabs.TabLayout;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starzconnect.ConnectApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import app.detail.TitleDetailNavigation;
import app.home.adapter.ViewType;
import app.home2.RatingViewHolder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanlemex.starz.ui.views.StarzRatingBar;
import app.ui.ViewIds;
import auth.GenreFilterDialog;
import auth.SortDialog;
import entitlement.EntitlementManager;
import stubs.backend.StubBackend;

/**
 * The home tab from the app's start: the rows of the stub catalog's layouts, the tabs, and a
 * layout request that fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTest {

    /**
     * Every test starts the stub backend in its own body, so it is stopped here after each test,
     * whether the test passed or failed.
     */
    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    @Test
    public void homeShowsTheLayoutsRowsAndContinueWatchingForASignedInUser() throws Exception {
        // The backend is started before the launch, as in every test here, so the app's first
        // requests reach it.
        StubBackend.start();
        Activity activity = StartApp.launch().activity;

        // Signed out: the hero, the carousels with their titles; no continue watching.
        List<String> rows = awaitTexts(activity, texts -> texts.contains("Top 10"));
        assertTrue(rows.contains("New movies"));
        assertFalse(rows.contains("Continue watching"));
        RecyclerView list = activity.findViewById(R.id.homeList);
        // The hero at position 0 plus at least two rows after it.
        assertTrue(list.getAdapter().getItemCount() >= 3);
        assertEquals(ViewType.TYPE_HERO.getType(), list.getAdapter().getItemViewType(0));

        // The user is signed in after the home has loaded, so the first tab's texts have to be
        // fetched again.
        signIn("viewer@example.com", "viewer-pass-1");
        // Going to tab 1 and back to tab 0 reloads the home tab, which then shows the
        // continue-watching row.
        selectTab(activity, 1);
        selectTab(activity, 0);

        List<String> signedIn = awaitTexts(activity, texts -> texts.contains("The Last Orchard"));
        assertTrue(signedIn.contains("Continue watching"));
        assertTrue(signedIn.contains("Harbor Lights S1 E2"));

        // A title's card opens the title's detail.
        View card = findText(activity.findViewById(R.id.homeList), "The Last Orchard");
        ((View) card.getParent()).performClick();
        // Lets the navigation run before the back stack is read.
        StartApp.idle();
        // The detail receives the title's id through TitleDetailNavigation.KEY_TITLE; "The Last
        // Orchard" carries 1003.
        assertEquals("1003", navController(activity).getCurrentBackStackEntry().getArguments().getString(TitleDetailNavigation.KEY_TITLE));
    }

    @Test
    public void aRowsTitleOpensTheRowsWholeCatalog() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("New movies"));
        // The row ends with its "see all" card once its five titles came.
        StartApp.await(() -> {
            // The row's title text and its horizontal list share a parent, so the list is found
            // through the title's parent.
            View title = findText(activity.findViewById(R.id.homeList), "New movies");
            RecyclerView row = ((ViewGroup) title.getParent()).findViewById(ViewIds.contentView);
            // Six items are the row's five titles plus its trailing "see all" card.
            return row.getAdapter().getItemCount() == 6 ? row : null;
        });

        // Tapping the row's title text, not the card, is what opens the catalog screen.
        findText(activity.findViewById(R.id.homeList), "New movies").performClick();
        StartApp.idle();

        assertEquals(ViewIds.moduleCatalogFragment, navController(activity).getCurrentDestination().getId());
        RecyclerView page = StartApp.await(() -> {
            RecyclerView list = activity.findViewById(R.id.catalogList);
            return list != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        // The catalog page holds only the five titles; the "see all" card belongs to the home row
        // alone.
        assertEquals(5, page.getAdapter().getItemCount());
        assertEquals("New movies", ((TextView) activity.findViewById(R.id.catalogTitle)).getText().toString());
    }

    /**
     * Looks up the NavHostFragment tagged "bottomNavigation#0" and returns its controller. The
     * activity must be a FragmentActivity that holds such a fragment; otherwise the cast or the
     * null lookup throws.
     */
    static NavController navController(Activity activity) {
        return ((NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("bottomNavigation#0")).getNavController();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches, or
     * null. contentEquals compares characters, so styled text also matches.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachTabLoadsItsOwnLayout() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));

        // Each tab is checked against texts that only its own layout has, and the previous tab's
        // texts must be absent.
        selectTab(activity, 1);
        List<String> movies = awaitTexts(activity, texts -> texts.contains("Drama"));
        assertTrue(movies.contains("Featured movies") || movies.contains("Action"));
        assertFalse(movies.contains("Top 10"));

        selectTab(activity, 2);
        List<String> series = awaitTexts(activity, texts -> texts.contains("Popular series"));
        assertFalse(series.contains("Drama"));
    }

    @Test
    public void aFailedLayoutRequestShowsTheErrorDialog() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));

        // Takes the backend down only after the first tab has loaded, so only the request for tab
        // 2 fails.
        StubBackend.down();
        selectTab(activity, 2);

        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        RecyclerView list = activity.findViewById(R.id.homeList);
        // The list may have no adapter at all when nothing loaded; that case is counted as zero
        // items.
        assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
    }

    /** A tab whose rows' titles fail to load offers to try again, with no spinner left turning. */
    @Test
    public void aFailedRowsTitlesRequestOffersARetryInsteadOfTheProgress() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));

        // Only the requests for the rows' titles fail; the layout itself still loads, so the tab
        // shows its retry state.
        StubBackend.failModuleTitles(true);
        selectTab(activity, 2);

        awaitTexts(activity, texts -> texts.contains("Try again"));
        // isShown is false if the progress view or any of its ancestors is not visible.
        assertFalse(activity.findViewById(R.id.homeProgress).isShown());
    }


    @Test
    public void theGenreFilterOpensTheGenresCatalogPageSortedAsPicked() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        selectTab(activity, 1);
        // The movies tab lists the catalog's genres in its genre row.
        awaitTexts(activity, texts -> texts.contains("Adventure"));

        Toolbar toolbar = activity.findViewById(R.id.homeToolbar);
        // The filter item is polled for, because the toolbar menu may not be inflated yet when the
        // tab opens.
        MenuItem filter = StartApp.await(() -> toolbar.getMenu().findItem(R.id.action_filter));
        assertTrue(filter.isVisible());
        // Runs the menu item's action as if it had been chosen from the toolbar.
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        Dialog dialog = StartApp.await(() -> ShadowDialog.getLatestDialog() instanceof GenreFilterDialog ? ShadowDialog.getLatestDialog() : null);
        List<String> genres = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), genres);
        assertTrue(genres.containsAll(List.of("Action", "Drama", "Kids")));
        // clickText taps every TextView that reads "Drama", not only the first.
        clickText(dialog.getWindow().getDecorView(), "Drama");
        dialog.findViewById(ViewIds.buttonSubmitFilter).performClick();
        StartApp.idle();

        // The drama movies, last added first; a tap opens the title's detail.
        assertEquals(List.of("1009", "1001", "1003"), catalogPage(activity));

        activity.findViewById(R.id.catalogSort).performClick();
        Dialog sort = StartApp.await(() -> ShadowDialog.getLatestDialog() instanceof SortDialog ? ShadowDialog.getLatestDialog() : null);
        sort.findViewById(ViewIds.alphabetical).performClick();
        // After the alphabetical sort the order is 1001, 1009, 1003.
        assertEquals(List.of("1001", "1009", "1003"), catalogPage(activity));
    }

    /**
     * Uses the controller of the activity's bottom-navigation host.
     */
    static List<String> catalogPage(Activity activity) throws InterruptedException {
        return catalogPage(activity, navController(activity));
    }

    /**
     * The ids of the titles of the catalog page (or a channel's page) on that tab, in order: each
     * is tapped, read from the detail it opens, and the page is gone back to.
     */
    public static List<String> catalogPage(Activity activity, NavController navController) throws InterruptedException {
        // The page counts as loaded once the list has laid-out children and its progress view is
        // no longer visible.
        RecyclerView page = StartApp.await(() -> {
            RecyclerView list = activity.findViewById(R.id.catalogList);
            return list != null && list.getChildCount() > 0 && activity.findViewById(R.id.catalogProgress).getVisibility() != View.VISIBLE ? list : null;
        });
        assertNotNull(page);
        List<String> ids = new ArrayList<>();
        // Each position is tapped in turn; the detail's KEY_TITLE argument gives the id, then the
        // back stack is popped to return to the page.
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) {
            page.findViewHolderForAdapterPosition(i).itemView.performClick();
            StartApp.idle();
            assertEquals(ViewIds.detailScreen, navController.getCurrentDestination().getId());
            ids.add(navController.getCurrentBackStackEntry().getArguments().getString(TitleDetailNavigation.KEY_TITLE));
            navController.popBackStack();
            StartApp.idle();
            // The list is looked up again after each return, so the next tap goes to the list now
            // on screen rather than to the one held before the detail opened.
            page = activity.findViewById(R.id.catalogList);
        }
        return ids;
    }

    /**
     * Unlike findText, this does not stop at a match: it visits the whole tree and clicks every
     * matching TextView.
     */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }


    @Test
    public void aGoodRatingInTheRatingRowAsksForAPlayReview() throws Exception {
        StubBackend.start();
        StubBackend.setPaid("viewer@example.com", true);
        // A device with the Play Store, and the review enabled by the remote config.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
        // The remote config default turns the in-app review on, since no fetched value overrides
        // it here.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("in_app_review_enabled", true));
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        signIn("viewer@example.com", "viewer-pass-1");
        // As in the first test, switching tabs reloads the home after sign-in, which brings in the
        // rating row.
        selectTab(activity, 1);
        selectTab(activity, 0);

        RecyclerView list = activity.findViewById(R.id.homeList);
        // Finds the first item with the rating view type and scrolls to it.
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so the supplier keeps polling.
        RatingViewHolder rating = StartApp.await(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) == ViewType.TYPE_RATING.getType()) {
                    list.scrollToPosition(i);
                    StartApp.idle();
                    return (RatingViewHolder) list.findViewHolderForAdapterPosition(i);
                }
            }
            return null;
        });
        assertNotNull(rating);
        assertEquals(RatingViewHolder.RatingState.STATE_RATING, rating.getState());

        // The position is kept because the holder is looked up again by position after the tap.
        int position = rating.getBindingAdapterPosition();
        StarzRatingBar bar = rating.getView().findViewById(ViewIds.ratingBar);
        // Tapping one pixel inside the bar's right edge gives the highest rating.
        tap(bar, bar.getWidth() - 1);
        StartApp.idle();

        assertEquals(RatingViewHolder.RatingState.STATE_THANKYOU, ((RatingViewHolder) list.findViewHolderForAdapterPosition(position)).getState());
        // Play's review manager was asked for the review flow (it finds no signed Play Store here).
        assertTrue(ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview")));

        // Closing the thanks takes the prompt away.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.closeThankyouButton).performClick();
        StartApp.idle();
        // No item of the rating view type may remain after the thanks is closed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertFalse(list.getAdapter().getItemViewType(i) == ViewType.TYPE_RATING.getType());
        }
    }

    /**
     * A press followed by a release 50 ms later at the same x, vertically centred in the view.
     */
    static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    /**
     * The app started with the backend, its home shown, and the viewer (paid or not) signed in.
     */
    public static Activity startSignedIn(boolean paid) throws Exception {
        // The same start-up as DownloadTest's openMovie, but without the device id, the network or
        // the detail.
        StubBackend.start();
        StubBackend.setPaid("viewer@example.com", paid);
        Activity activity = StartApp.launch().activity;
        awaitTexts(activity, texts -> texts.contains("Top 10"));
        signIn("viewer@example.com", "viewer-pass-1");
        return activity;
    }

    /**
     * Signs in through the SDK, as the sign-in screen does.
     */
    public static void signIn(String email, String password) throws InterruptedException {
        // Holds the callback's outcome, a User on success or a FenvaTixError on failure, so the
        // await below stops on either one.
        AtomicReference<Object> result = new AtomicReference<>();
        ConnectApplication.Companion.getSdk().getFacade().getGeoManager().login(email, password, new EntitlementManager.ResultCallback<User>() {
            @Override
            public void onFailure(FenvaTixError error) {
                result.set(error);
            }

            @Override
            public void onSuccess(User user) {
                result.set(user);
            }
        });
        // await returns whatever the callback stored; anything other than a User fails the test.
        assertTrue(String.valueOf(result.get()), StartApp.await(result::get) instanceof User);
    }

    /**
     * getTabAt returns null for a position with no tab; idling afterwards lets the tab's fragment
     * start loading.
     */
    static void selectTab(Activity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.homeTabs);
        tabs.getTabAt(position).select();
        StartApp.idle();
    }

    /**
     * The texts on the screen once the condition holds of them.
     */
    public static List<String> awaitTexts(Activity activity, Predicate<List<String>> condition) throws InterruptedException {
        // Every snapshot is put at the front of the list, so on a timeout the message shows the
        // texts from the last poll.
        List<List<String>> last = new ArrayList<>();
        List<String> texts = StartApp.await(() -> {
            List<String> shown = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), shown);
            last.add(0, shown);
            return condition.test(shown) ? shown : null;
        });
        assertNotNull("not on the screen: " + last.get(0), texts);
        return texts;
    }

    /**
     * Depth-first over the visible views only; a hidden view's subtree is skipped entirely. Only
     * non-empty texts are added.
     */
    public static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView) {
            // Lays the list out at a height that shows every row.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + 10000);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
