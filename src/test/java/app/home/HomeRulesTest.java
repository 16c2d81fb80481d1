/*
 * Checks two home-screen rules under Robolectric. The first is how
 * CatalogPresenter.buildFilterQuery turns filter options, a range and a program type into the feed
 * URL. The second is how RatingViewHolder moves between its rating and comment states as the user
 * taps the bar, sends a comment and closes the comment box. The rating test inflates the real
 * layout into a live activity, drives it with synthetic touches and clicks, and records what the
 * listener receives.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.ui.features.home.catalog.CatalogFragment;
import com.lanlemex.starz.ui.features.home.catalog.filter.FilterOptions;
import com.lanlemex.starz.ui.views.StarzRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.catalog3.CatalogPresenter;
import app.home2.RatingViewHolder;
import app.home2.RatingViewHolder.RatingState;
import app.theme.ThemeFactory.ThemeId;
import app.ui.ViewIds;

/**
 * The rules the home's jobs rest on: how a catalog page's filter and sort become the feed's query,
 * and the rating row's states.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void theFilterQueryTakesAlphabeticalOverLastAddedAndNarrowsToTheTabsProgramType() {
        // Building the query needs none of the four collaborators, so they are all null.
        CatalogPresenter presenter = new CatalogPresenter(null, null, null, null);
        List<String> drama = new ArrayList<>(List.of("drama", "kids"));

        // Both sort flags are set and title sort wins. The genres are joined with "|", and the
        // range is passed through unchanged.
        String alphabetical = presenter.buildFilterQuery(options(drama, true, true), "0-9", CatalogFragment.Companion.getMovieProgramType()).build().toUrl();
        // The trailing "&" makes sure the program type is exactly movies, not movies|series.
        assertTrue(alphabetical, alphabetical.contains("sort=title") && alphabetical.contains("byProgramType=movies&"));
        assertTrue(alphabetical, alphabetical.contains("byTags=drama|kids") && alphabetical.contains("range=0-9"));

        String lastAdded = presenter.buildFilterQuery(options(drama, false, true), "0-9", CatalogFragment.Companion.getSeriesProgramType()).build().toUrl();
        assertTrue(lastAdded, lastAdded.contains("sort=added|desc") && lastAdded.contains("byProgramType=series&"));

        // With no sort flag there is no sort parameter, and an empty program type widens to
        // movies|series.
        String unsorted = presenter.buildFilterQuery(options(drama, false, false), "0-9", "").build().toUrl();
        assertFalse(unsorted, unsorted.contains("sort="));
        assertTrue(unsorted, unsorted.contains("byProgramType=movies|series"));
    }

    private static FilterOptions options(List<String> genres, boolean alphabetical, boolean lastAdded) {
        // FilterOptions takes its arguments by position, and lastAdded comes before alphabetical,
        // the reverse of this helper's order.
        return new FilterOptions(genres, false, false, lastAdded, alphabetical, new ArrayList<>(), false, false);
    }

    @Test
    public void aLowRatingAsksForACommentThatIsSentAndClosingItStartsOver() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout parent = new FrameLayout(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_module_rating, parent, false);
        parent.addView(view);
        activity.setContentView(parent);
        // Running the layout pass gives the bar its width, and the tap position below is computed
        // from that width.
        shadowOf(Looper.getMainLooper()).idle();
        RatingViewHolder holder = new RatingViewHolder(view, null, new app.theme4.ThemeFactory(ThemeId.NORMAL).getExploreTheme());
        List<String> sent = new ArrayList<>();
        holder.setListener(new RatingViewHolder.RatingListener() {
            public void onRatingStart() {
            }

            public void onRatingEnd() {
            }

            public void onSubmitRating(float rating, String comment) {
                sent.add(rating + " " + comment);
            }

            public void onThankyouClose() {
            }
        });
        // Binding puts the holder back in STATE_RATING.
        holder.bindRating(null, 0);
        assertEquals(RatingState.STATE_RATING, holder.getState());

        StarzRatingBar bar = view.findViewById(ViewIds.ratingBar);
        // Taps one pixel left of two fifths of the bar's width. The rating there must be above 0
        // and below 4. A rating in that range moves the holder to the comment state without
        // sending anything.
        tap(bar, bar.getWidth() * 2 / 5f - 1);
        float chosen = bar.getRating();
        assertTrue(chosen > 0 && chosen < 4);
        assertEquals(RatingState.STATE_COMMENT, holder.getState());
        assertTrue(sent.isEmpty());

        ((EditText) view.findViewById(ViewIds.ratingCommentEditText)).setText("More films");
        view.findViewById(ViewIds.sendCommentButton).performClick();
        // The listener receives the rating and the typed comment, joined as float + " " + text,
        // for example "2.0 More films".
        assertEquals(List.of(chosen + " More films"), sent);

        // Closing the comment returns the holder to STATE_RATING and resets the bar to 0.
        view.findViewById(ViewIds.closeCommentButton).performClick();
        assertEquals(RatingState.STATE_RATING, holder.getState());
        assertEquals(0f, bar.getRating(), 0f);
    }

    /**
     * Sends a down event and then an up event 50 ms later, both at x and at half the view's
     * height, so the view sees a single tap.
     */
    static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }
}
