/*
 * Checks four behaviours of LiveChannelsPresenter. buildLiveEventList sorts a guide's events into
 * live, upcoming and ended lists. loadChannelEpg and onTitlesLoaded set the two end times that arm
 * a reload timer. A failed guide load leaves those times untouched. buildFilterList puts an All
 * entry first. Guides are built in memory with times relative to the current epoch second, and the
 * EpgService stubs call back synchronously, so results are ready as soon as each call returns.
 */
package app.home.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.errors.ErrorFactory;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.epg.ChannelFilter;
import com.fenvatix.sdk.model.peg.epg.ChannelFiltersResponse;
import com.fenvatix.sdk.model.peg.epg.EPGChildChannel;
import com.fenvatix.sdk.model.peg.epg.EPGEvent;
import com.fenvatix.sdk.model.peg.epg.EPGResponse;
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles;
import com.google.gson.Gson;
import com.lanlemex.starz.ui.features.live.model.ListOfEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import epg.EpgService;

/**
 * The rules the live tabs rest on: which tab an event of the guide goes to, when the guide is
 * reloaded, and the filters' first entry.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveChannelsPresenterTest {

    /**
     * Delivers the guide posted to the shared liveEvents: a post left undelivered when the test's
     * looper is dropped would hold back every later post to it.
     */
    @After
    public void deliverPostedEvents() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns epoch seconds, the unit the events' start and end use. The presenter stores
     * eventEndTime in milliseconds.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static EPGEvent event(String slug, long start, long end, String status, EPGEvent prev, EPGEvent next) {
        // Fills the constructor by position: the slug is used for several fields, and the duration
        // is end minus start cast to int. The next event goes before the previous one, the reverse
        // of this helper's order.
        return new EPGEvent(slug, slug, start, end, slug, (int) (end - start), null, null, null, status,
                null, next, prev, null, null, null);
    }

    static EPGResponse guide(EPGChildChannel... channels) {
        List<EPGChildChannel> data = new ArrayList<>();
        Collections.addAll(data, channels);
        // A successful response whose count equals the number of channels.
        return new EPGResponse(true, null, data.size(), data);
    }

    static EPGChildChannel channel(String slug, EPGEvent... events) {
        List<EPGEvent> list = new ArrayList<>();
        Collections.addAll(list, events);
        // Every channel shares the same parent slug, has no filters and the fixed value 7L, and
        // keeps its events in the order given.
        return new EPGChildChannel(slug, "sportsplus", slug, "", new ArrayList<>(), 0, list, 7L);
    }

    /** A guide that answers every request with the same events. */
    static EpgService serving(EPGResponse response) {
        // Ignores every argument and calls back at once, so loadChannelEpg has finished with the
        // guide by the time it returns.
        return new EpgService() {
            @Override
            public void getChannelFilters(ChannelFiltersCallback callback) {
                callback.onChannelFiltersReady(new ChannelFiltersResponse(true, new ArrayList<>()));
            }

            @Override
            public void getAiringEvents(String channels, long startDate, int page, int pageSize, User user, EpgCallback callback) {
                callback.onEpgReady(response);
            }
        };
    }

    /**
     * The latch opens on the first refreshChannels call, which the reload test waits for.
     */
    static class View implements LiveChannelsView {
        final CountDownLatch refreshed = new CountDownLatch(1);

        @Override
        public void setChannelFilters(ArrayList<ChannelFilter> filters) {
        }

        @Override
        public void refreshChannels() {
            refreshed.countDown();
        }
    }

    @Test
    public void liveEventsGoToLiveTheirNextToUpcomingAndTheirPreviousToEnded() {
        long now = now();
        // derby runs from 10 minutes ago to 10 minutes from now, with review just before it and
        // final just after.
        EPGEvent derby = event("derby", now - 600, now + 600, "live",
                event("review", now - 1800, now - 600, "ended", null, null),
                event("final", now + 600, now + 1800, "upcoming", null, null));
        // Off air on its channel: not live, and with no neighbours it goes nowhere.
        EPGEvent later = event("later", now + 3600, now + 7200, "upcoming", null, null);

        // The page argument 2 comes back unchanged from getCurrentPage.
        ListOfEvents events = new LiveChannelsPresenter(null, null, null, null)
                .buildLiveEventList(guide(channel("one", derby), channel("two", later)), 2);

        assertEquals(2, events.getCurrentPage());
        assertEquals(1, events.getListofLive().size());
        assertEquals("derby", events.getListofLive().get(0).getSlug());
        assertEquals("one", events.getListofLive().get(0).getChild_slug());
        assertEquals(1, events.getListofUpcoming().size());
        assertEquals("final", events.getListofUpcoming().get(0).getSlug());
        // The upcoming and ended entries keep a link to the live event they were found through.
        // The live entry carries its channel's slug.
        assertEquals("derby", events.getListofUpcoming().get(0).getCorrespondingLiveEvent().getSlug());
        assertEquals(1, events.getListofEnded().size());
        assertEquals("review", events.getListofEnded().get(0).getSlug());
        assertEquals("derby", events.getListofEnded().get(0).getCorrespondingLiveEvent().getSlug());
    }

    @Test
    public void theGuideIsReloadedWhenTheEarliestProgrammeStillOnEnds() throws Exception {
        View view = new View();
        long now = now();
        // The channel lists its events out of end order (ended, later, soon), so the earliest end
        // has to be found by comparing the events, not by taking the first one.
        EPGEvent ended = event("ended", now - 1200, now - 600, "ended", null, null);
        EPGEvent soon = event("soon", now - 60, now + 3, "live", null, null);
        EPGEvent later = event("later", now - 60, now + 600, "live", null, null);
        LiveChannelsPresenter presenter = new LiveChannelsPresenter(null, serving(guide(channel("one", ended, later, soon))), null, view);

        presenter.loadChannelEpg("all", 1, null);
        // An end already past does not count: the reload is due when "soon" ends.
        assertEquals(Long.valueOf(TimeUnit.SECONDS.toMillis(now + 3)), presenter.eventEndTime);
        // Nothing is armed until the titles' end is known too.
        assertNull(presenter.refreshTimer);

        // An empty titles list gives Long.MAX_VALUE as the titles' end, so the guide's end (now +
        // 3 s) is the earlier of the two and sets the timer.
        ModuleResponseTitles titles = new Gson().fromJson("{\"titles\":[]}", ModuleResponseTitles.class);
        presenter.onTitlesLoaded(Collections.singletonList(titles));
        assertEquals(Long.valueOf(Long.MAX_VALUE), presenter.titlesEndTime);
        assertNotNull(presenter.refreshTimer);

        // The reload is due in about 3 s, so waiting up to 10 s leaves a margin.
        assertTrue(view.refreshed.await(10, TimeUnit.SECONDS));
        // A fired reload waits for fresh ends before it is armed again.
        assertNull(presenter.titlesEndTime);
        assertNull(presenter.eventEndTime);
        // Stops the presenter so that no timer keeps running after the test.
        presenter.onDestroy();
    }

    @Test
    public void aFailedGuideKeepsTheReloadItHad() {
        View view = new View();
        LiveChannelsPresenter presenter = new LiveChannelsPresenter(null, new EpgService() {
            @Override
            public void getChannelFilters(ChannelFiltersCallback callback) {
            }

            @Override
            public void getAiringEvents(String channels, long startDate, int page, int pageSize, User user, EpgCallback callback) {
                // Fails synchronously with a network error.
                callback.onFailure(new FenvaTixError(ErrorFactory.networkError("", "")));
            }
        }, null, view);
        // A preset end time that the failed load must leave as it is.
        presenter.eventEndTime = 5L;

        presenter.loadChannelEpg("all", 1, null);

        assertEquals(Long.valueOf(5L), presenter.eventEndTime);
        assertNull(presenter.refreshTimer);
    }

    @Test
    public void theFiltersStartWithAll() {
        LiveChannelsPresenter presenter = new LiveChannelsPresenter(null, null, null, null);
        // The filter's slug, title and count are passed by position.
        ChannelFilter sports = new ChannelFilter("sportsplus", "Sports Plus", 2, null, false);

        // A null list still yields the All entry.
        assertEquals("all", presenter.buildFilterList(null).get(0).getSlug());
        List<ChannelFilter> filters = presenter.buildFilterList(Collections.singletonList(sports));
        assertEquals(2, filters.size());
        assertEquals("All", filters.get(0).getTitle());
        // The filter passed in follows All as the same instance, not a copy.
        assertSame(sports, filters.get(1));
    }
}
