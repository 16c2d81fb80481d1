package com.lanlemex.starz.ui.features.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.home.PlaybackTest;
import com.lanlemex.starz.ui.features.live.model.ListOfEvents;
import com.lanlemex.starz.ui.features.live.model.LiveEvent;
import com.lanlemex.starz.ui.features.login.LoginActivity;
import com.lanlemex.starz.ui.features.player.PlayerActivity;
import com.lanlemex.starz.ui.features.signup.SignUpActivity;
import com.lanlemex.starzconnect.ui.views.buttons.rectangular.RectangularButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.home.hero.LiveChannelsPresenter;
import app.resources2.Ids;
import app.ui.ViewIds;
import com.fenvatix.sdk.model.peg.mediacatalog.Title;
import com.google.gson.Gson;
import stubs.backend.StubBackend;

/**
 * The live tab's events from the app's start: the guide's programmes under the LIVE / UPCOMING /
 * ENDED tabs by their times, and a tapped event's prompt for each kind of user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveEventsTest {

    private static final String EMAIL = "viewer@example.com";

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * The events list of the tab at that position, once it shows the whole guide's events (one of
     * each of the four channels; the guide's LiveData is shared, so an earlier test's filtered
     * guide may show first).
     */
    static RecyclerView events(Activity activity, int tab) throws InterruptedException {
        ((TabLayout) activity.findViewById(ViewIds.tabhost)).getTabAt(tab).select();
        ViewPager2 pager = activity.findViewById(R.id.viewPagerEvents);
        RecyclerView list = StartApp.await(() -> {
            RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(tab);
            RecyclerView events = page == null ? null : page.itemView.findViewById(ViewIds.channels_state_rv);
            return events != null && events.getVisibility() == View.VISIBLE && events.getChildCount() > 0
                    && events.getAdapter().getItemCount() == 4 ? events : null;
        });
        assertNotNull(list);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void liveEventsShowUnderTheirTabsByTheirTimes() throws Exception {
        StubBackend.start();
        long before = System.currentTimeMillis() / 1000;
        Activity activity = LiveTest.openLiveTab();
        TabLayout tabs = activity.findViewById(ViewIds.tabhost);
        assertEquals(List.of("Live", "Up next", "Catch-up"),
                List.of(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        for (int tab = 0; tab < 3; tab++) {
            RecyclerView list = events(activity, tab);
            // The guide's time lies between before and after.
            long after = System.currentTimeMillis() / 1000;
            List<Predicate<LiveEvent>> byTime = List.of(
                    event -> event.getTsStart() <= after && before <= event.getTsEnd(),
                    event -> event.getTsStart() > before,
                    event -> event.getTsEnd() < after);
            ListOfEvents guide = LiveChannelsPresenter.liveEvents.getValue();
            List<LiveEvent> expected = List.of(guide.getListofLive(), guide.getListofUpcoming(), guide.getListofEnded()).get(tab);
            // One programme of each channel of the guide, of the tab's time.
            assertEquals(4, expected.size());
            assertTrue(expected.stream().allMatch(byTime.get(tab)));
            assertEquals(expected.size(), list.getAdapter().getItemCount());
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                shown.add(text(row, ViewIds.tv_live_title));
                // Only the programmes on air carry the live tag.
                assertEquals(tab == 0, row.findViewById(ViewIds.tv_tag_live).getVisibility() == View.VISIBLE);
            }
            assertEquals(expected.stream().map(LiveEvent::getTitle).limit(shown.size()).collect(Collectors.toList()), shown);
        }
    }

    /** Taps the event of Sports Plus 1 in the tab and waits for its prompt, which shows it. */
    private static Dialog prompt(Activity activity, int tab) throws InterruptedException {
        return prompt(activity, tab, "Sports Plus 1");
    }

    private static Dialog prompt(Activity activity, int tab, String channel) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        RecyclerView list = events(activity, tab);
        // Every row laid out, the lower channels' too.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        String title = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), ViewIds.tv_live_time).startsWith(channel)) {
                title = text(list.getChildAt(i), ViewIds.tv_live_title);
                list.getChildAt(i).performClick();
                break;
            }
        }
        Dialog dialog = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != before && latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(dialog);
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.eventTitle));
        return dialog;
    }

    private static String button(Dialog prompt, int id) {
        RectangularButton button = prompt.findViewById(id);
        return button.getVisibility() == View.VISIBLE ? button.getButtonText() : null;
    }

    /** The player plays Sports Plus 1 live (its stream, under the channel's name). */
    private static void assertLiveChannel(Intent player) {
        assertEquals(PlayerActivity.PlayerExtras.ContentType.LIVE, player.getSerializableExtra(PlayerActivity.EXTRAS.getContentTypeKey()));
        Title title = new Gson().fromJson(player.getStringExtra(PlayerActivity.EXTRAS.getTitleKey()), Title.class);
        assertEquals("101", title.getId());
        assertEquals("Sports Plus 1", title.getTitle());
    }

    @Test
    @Config(shadows = PlaybackTest.WidevineDevice.class)
    public void aLiveEventsPromptFitsTheUser() throws Exception {
        StubBackend.start();
        Activity activity = LiveTest.openLiveTab();

        // Signed out: sign up, or sign in.
        Dialog prompt = prompt(activity, 0);
        assertEquals("Sign up", button(prompt, R.id.buttonPrimary));
        assertEquals("Sign in", button(prompt, R.id.buttonSecondary));
        prompt.findViewById(R.id.buttonPrimary).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!prompt.isShowing());
        prompt(activity, 0).findViewById(R.id.buttonSecondary).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signed in, unpaid: an add-on free with the main package is offered with it, as the
        // add-on's own action on the subscription screen offers it.
        com.lanlemex.starz.ui.features.home.HomeTest.signIn(EMAIL, "viewer-pass-1");
        prompt = prompt(activity, 0, "Cinema Night");
        assertEquals("Get Cinema Plus", button(prompt, R.id.buttonPrimary));
        prompt.findViewById(R.id.buttonPrimary).performClick();
        Dialog offer = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(offer);
        assertEquals("Limited time offer\nCinema Plus free with Fenvatix", text(offer.getWindow().getDecorView(), Ids.textTitle));
        offer.dismiss();

        // Signed in without the channel's add-on: buy it; its activation asks to confirm.
        StubBackend.setPaid(EMAIL, true);
        com.lanlemex.starz.ui.features.home.HomeTest.signIn(EMAIL, "viewer-pass-1");
        prompt = prompt(activity, 0);
        assertEquals("Get Sports Plus", button(prompt, R.id.buttonPrimary));
        assertEquals(null, button(prompt, R.id.buttonSecondary));
        prompt.findViewById(R.id.buttonPrimary).performClick();
        Dialog activation = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        List<String> texts = new ArrayList<>();
        LiveTest.collect(activation.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.contains("Sports Plus")));
        activation.dismiss();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // With the add-on: play, the channel's stream live.
        StubBackend.setAddon(EMAIL, "sportsplus", true);
        com.lanlemex.starz.ui.features.home.HomeTest.signIn(EMAIL, "viewer-pass-1");
        prompt = prompt(activity, 0);
        assertEquals("Play", button(prompt, R.id.buttonPrimary));
        prompt.findViewById(R.id.buttonPrimary).performClick();
        Intent player = StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertLiveChannel(player);
        // The player plays the channel's stream.
        assertNotNull(PlaybackTest.playerOf(Robolectric.buildActivity(PlayerActivity.class, player).setup().get()));

        // An upcoming programme is watched live: its channel's programme on air.
        prompt = prompt(activity, 1);
        assertEquals("Watch live now", button(prompt, R.id.buttonPrimary));
        prompt.findViewById(R.id.buttonPrimary).performClick();
        player = StartApp.await(() -> shadowOf(activity).getNextStartedActivity());
        assertLiveChannel(player);
    }
}
