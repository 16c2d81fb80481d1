package com.lanlemex.starz.ui.features.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.home.hero.LiveChannelsPresenter;
import app.ui.ViewIds;
import com.lanlemex.starz.ui.features.live.model.ListOfEvents;
import com.lanlemex.starz.ui.features.live.model.LiveEvent;
import stubs.backend.StubBackend;

/**
 * The live tab from the app's start: the stub backend's channels under their tabs (a signed-in
 * user's active add-on under My channels), the guide's channel filters and the guide a filter loads, and the
 * error state of a channel request that fails (a channel's card: ChannelPageTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    static Activity openLiveTab() throws Exception {
        Activity activity = StartApp.launch().activity;
        ((BottomNavigationView) activity.findViewById(ViewIds.bottomNav)).setSelectedItemId(R.id.live);
        StartApp.idle();
        return activity;
    }

    @Test
    public void liveTabListsTheChannelsAndTheGuidesFilters() throws Exception {
        StubBackend.start();
        Activity activity = openLiveTab();

        // Signed out: only the channels to get, one card for each add-on channel of the backend.
        RecyclerView grid = StartApp.await(() -> {
            RecyclerView list = activity.findViewById(ViewIds.viewPager).findViewById(ViewIds.channels_state_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        assertNotNull(grid);
        TabLayout tabs = activity.findViewById(ViewIds.tab_host);
        assertEquals(1, tabs.getTabCount());
        assertEquals("More channels", tabs.getTabAt(0).getText().toString());
        // The subscriptions on sale other than the main one: the three add-ons and the lite plan.
        assertEquals(4, grid.getAdapter().getItemCount());

        RecyclerView filters = StartApp.await(() -> {
            RecyclerView list = activity.findViewById(ViewIds.rv_filters);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < filters.getChildCount(); i++) {
            titles.add(((TextView) filters.getChildAt(i).findViewById(R.id.filter_txt)).getText().toString());
        }
        assertEquals(List.of("All", "Sports Plus", "Kids Club", "Cinema Plus"), titles);

        // A filter loads its add-on's guide: each channel's programme on now, and the next ones.
        filters.getChildAt(1).findViewById(R.id.filter_txt).performClick();
        ListOfEvents guide = StartApp.await(() -> {
            ListOfEvents events = LiveChannelsPresenter.liveEvents.getValue();
            return events != null && events.getListofLive().size() == 2
                    && events.getListofLive().stream().allMatch(event -> "sportsplus".equals(event.getParent_slug())) ? events : null;
        });
        assertNotNull(guide);
        assertEquals(List.of("Sports Plus 1", "Sports Plus 2"),
                guide.getListofLive().stream().map(LiveEvent::getParent_title).collect(Collectors.toList()));
        assertEquals(2, guide.getListofUpcoming().size());
        assertTrue(guide.getListofUpcoming().stream().allMatch(event -> event.getTsStart() * 1000 > System.currentTimeMillis()));
    }

    @Test
    public void aSignedInUsersActiveAddonIsUnderMyChannels() throws Exception {
        StubBackend.start();
        StubBackend.setAddon("viewer@example.com", "sportsplus", true);
        Activity activity = StartApp.launch().activity;
        com.lanlemex.starz.ui.features.home.HomeTest.signIn("viewer@example.com", "viewer-pass-1");
        ((BottomNavigationView) activity.findViewById(ViewIds.bottomNav)).setSelectedItemId(R.id.live);

        TabLayout tabs = StartApp.await(() -> {
            TabLayout layout = activity.findViewById(ViewIds.tab_host);
            return layout.getTabCount() > 0 ? layout : null;
        });
        assertEquals("My channels", tabs.getTabAt(0).getText().toString());
        assertEquals("More channels", tabs.getTabAt(1).getText().toString());
        RecyclerView mine = StartApp.await(() -> {
            RecyclerView list = activity.findViewById(ViewIds.viewPager).findViewById(ViewIds.channels_state_rv);
            return list != null && list.getAdapter() != null ? list : null;
        });
        assertEquals(1, mine.getAdapter().getItemCount());
    }

    @Test
    public void failedChannelRequestShowsTheErrorState() throws Exception {
        StubBackend.start();
        Activity activity = StartApp.launch().activity;
        // The home's own request for the subscriptions is answered first (a request in flight
        // would answer the live tab's too), and its cached answer dropped.
        com.lanlemex.starz.ui.features.home.HomeTest.awaitTexts(activity, texts -> texts.contains("Top 10"));
        StubBackend.down();
        app.sdk.SdkCore.getInstance().clearCache();
        ((BottomNavigationView) activity.findViewById(ViewIds.bottomNav)).setSelectedItemId(R.id.live);

        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        String message = RuntimeEnvironment.getApplication().getString(R.string.starz_internal_network_code_0_error);
        assertTrue(String.valueOf(texts), texts.stream().anyMatch(text -> text.startsWith(message)));
        // No channel tabs come.
        assertEquals(0, ((TabLayout) activity.findViewById(ViewIds.tab_host)).getTabCount());
    }

    /** Backing out of the app before the live tab's channels come: no crash, and opened again it lists them. */
    @Test
    public void backingOutBeforeTheChannelsComeLeavesTheAppWorking() throws Exception {
        StubBackend.start();
        StartApp.Screen screen = StartApp.launch();
        ((BottomNavigationView) screen.activity.findViewById(ViewIds.bottomNav)).setSelectedItemId(R.id.live);
        // The main thread's tasks one at a time, up to the channels tab's grid: its request is
        // out, its answer (a later task) not in yet.
        long end = System.currentTimeMillis() + 30_000;
        RecyclerView grid;
        while ((grid = screen.activity.findViewById(ViewIds.viewPager).findViewById(ViewIds.channels_state_rv)) == null) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(0, grid.getItemDecorationCount());
        screen.activity.onBackPressed();
        screen.controller.pause().stop().destroy();

        Activity again = openLiveTab();
        assertNotNull(StartApp.await(() -> {
            RecyclerView list = again.findViewById(ViewIds.viewPager).findViewById(ViewIds.channels_state_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        }));
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
