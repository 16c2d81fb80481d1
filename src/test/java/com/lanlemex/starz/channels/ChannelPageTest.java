package com.lanlemex.starz.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlemex.shoq.R;
import com.lanlemex.starz.StartApp;
import com.lanlemex.starz.ui.features.home.HomeTest;
import com.lanlemex.starz.ui.features.signup.SignUpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.channel.Channel;
import app.ui.ViewIds;
import stubs.backend.StubBackend;
import ui.channels.ChannelTabAdapter;

/**
 * A channel's page from the live tab's channel card: the channel's name and its feed's titles,
 * each opening its detail; for a channel the user lacks, its price and the action that gets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChannelPageTest {

    private static final String EMAIL = "viewer@example.com";

    /** The titles of Sports Plus's feed (the catalog's action titles), last added first. */
    private static final List<String> SPORTS_PLUS_TITLES = List.of("1004", "2002", "1006");

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    /**
     * Taps the card of that channel on the live tab's first channel tab; the live tab's navigation,
     * on the channel's page.
     */
    private static NavController openChannel(Activity activity, String name) throws InterruptedException {
        ((BottomNavigationView) activity.findViewById(ViewIds.bottomNav)).setSelectedItemId(R.id.live);
        RecyclerView.ViewHolder card = StartApp.await(() -> {
            RecyclerView grid = activity.findViewById(ViewIds.viewPager).findViewById(ViewIds.channels_state_rv);
            if (grid == null || grid.getAdapter() == null) {
                return null;
            }
            List<Channel> channels = ((ChannelTabAdapter) grid.getAdapter()).subs;
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getName().equals(name)) {
                    return grid.findViewHolderForAdapterPosition(i);
                }
            }
            return null;
        });
        assertNotNull(card);
        card.itemView.performClick();
        StartApp.idle();
        NavController live = ((NavHostFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("bottomNavigation#2")).getNavController();
        assertEquals(R.id.channelScreen, live.getCurrentDestination().getId());
        return live;
    }

    @Test
    public void aChannelCardOpensItsPageWithItsFeedsTitles() throws Exception {
        StubBackend.start();
        StubBackend.setPaid(EMAIL, true);
        StubBackend.setAddon(EMAIL, "sportsplus", true);
        Activity activity = StartApp.launch().activity;
        HomeTest.signIn(EMAIL, "viewer-pass-1");
        NavController live = openChannel(activity, "sportsplus");

        // The user's own channel: its name, nothing to get.
        HomeTest.awaitTexts(activity, texts -> texts.contains("Sports Plus"));
        assertEquals(View.GONE, activity.findViewById(R.id.channelOffer).getVisibility());
        assertEquals(SPORTS_PLUS_TITLES, HomeTest.catalogPage(activity, live));

        // A title opens its detail on the live tab.
        ((RecyclerView) activity.findViewById(R.id.catalogList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(HomeTest.awaitTexts(activity, texts -> texts.contains("Quantum Lane")).contains("Play"));
    }

    @Test
    public void anUnsubscribedChannelShowsItsPriceAndTheActionThatGetsIt() throws Exception {
        StubBackend.start();
        StubBackend.setPaid(EMAIL, true);
        Activity activity = StartApp.launch().activity;
        NavController live = openChannel(activity, "sportsplus");

        // A guest: the channel's titles, its new price (the card's plan has one) and its get
        // action, which signs up, as the live event's prompt does.
        List<String> texts = HomeTest.awaitTexts(activity, shown -> shown.contains("Get Sports Plus"));
        assertTrue(texts.toString(), texts.containsAll(List.of("Sports Plus", "AED 25.00")));
        assertEquals(SPORTS_PLUS_TITLES, HomeTest.catalogPage(activity, live));
        activity.findViewById(R.id.channelGet).performClick();
        assertEquals(SignUpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signed in, a paid user without the add-on: its activation asks to confirm.
        HomeTest.signIn(EMAIL, "viewer-pass-1");
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.channelGet).performClick();
        Dialog activation = StartApp.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != before && latest != null && latest.isShowing() ? latest : null;
        });
        assertNotNull(activation);
        List<String> prompt = new ArrayList<>();
        HomeTest.collect(activation.getWindow().getDecorView(), prompt);
        assertTrue(prompt.toString(), prompt.stream().anyMatch(text -> text.contains("Sports Plus")));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
