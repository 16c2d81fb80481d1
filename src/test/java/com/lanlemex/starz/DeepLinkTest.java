package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.CloudMessagingDelivery;
import com.lanlemex.shoq.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.lanlemex.starz.ui.features.home.HomeTest;
import com.lanlemex.starz.ui.features.launcher.LauncherActivity;
import com.lanlemex.starz.ui.features.login.LoginActivity;
import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starz.ui.features.signup.SignUpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.security.Permission;
import java.util.Map;

import app.account.login.AppRestarter;
import app.deeplink.DeepLinkRouter;
import app.detail.TitleDetailNavigation;
import app.ui.ViewIds;
import navigation.ChannelNavigator;
import stubs.backend.StubBackend;

/**
 * Opening the app from a link (an app link or OneLink in the intent, a local link in the launch
 * extras), from a push message's notification, and restarting the app into a link, against the
 * stub backend (whose start points the links' hosts at this machine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkTest {

    private static final String HOST = "http://localhost:18080/";

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    private static Intent link(String path) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(HOST + path));
    }

    /**
     * The launcher started with that intent, once it opened the next screen and closed.
     */
    private static Intent launch(Intent intent) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        Intent started = StartApp.await(() -> {
            Intent next = shadowOf(launcher).peekNextStartedActivity();
            return next != null && launcher.isFinishing() ? next : null;
        });
        assertNotNull("the launcher opened nothing", started);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static Activity main(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        StartApp.idle();
        return main;
    }

    private static NavController tab(Activity main, int index) {
        return ((NavHostFragment) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("bottomNavigation#" + index)).getNavController();
    }

    /** The home tab's screen and its arguments. */
    private static Bundle homeScreen(Activity main, int destination) {
        NavController home = tab(main, 0);
        assertEquals(destination, home.getCurrentDestination().getId());
        return home.getCurrentBackStackEntry().getArguments();
    }

    private static void signIn() throws Exception {
        StartApp.launch();
        HomeTest.signIn(SignInTest.EMAIL, SignInTest.PASSWORD);
    }

    @Test
    public void aTitlesLinkOpensItsDetail() throws Exception {
        StubBackend.start();
        // The manifest hands the links of DeepLinkRouter's hosts to the launcher.
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://brand.onelink.example/movies/1002"));
        assertEquals(LauncherActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(appLink, 0).activityInfo.name);
        Activity main = main(launch(link("movies/1002")));

        assertEquals("1002", homeScreen(main, ViewIds.detailScreen).getString(TitleDetailNavigation.KEY_TITLE));
        assertTrue(HomeTest.awaitTexts(main, texts -> texts.contains("Midnight Harbor")).contains("Play"));
    }

    @Test
    public void anEpisodesOneLinkOpensItsSeriesAtThatSeasonAndEpisode() throws Exception {
        StubBackend.start();
        Activity main = main(launch(link("series/2001/s2e3")));

        Bundle arguments = homeScreen(main, ViewIds.detailScreen);
        assertEquals("2001", arguments.getString(TitleDetailNavigation.KEY_TITLE));
        assertEquals(2, arguments.getInt(TitleDetailNavigation.KEY_OPEN_SEASON));
        assertEquals(3, arguments.getInt(TitleDetailNavigation.KEY_OPEN_EPISODE));
        HomeTest.awaitTexts(main, texts -> texts.contains("Harbor Lights") && texts.contains("1. Harbor Lights S2 E1"));
    }

    @Test
    public void anEpisodesOneLinkInCapitalsOpensThatSeasonAndEpisode() throws Exception {
        StubBackend.start();
        Activity main = main(launch(link("series/2001/S2E3")));

        Bundle arguments = homeScreen(main, ViewIds.detailScreen);
        assertEquals(2, arguments.getInt(TitleDetailNavigation.KEY_OPEN_SEASON));
        assertEquals(3, arguments.getInt(TitleDetailNavigation.KEY_OPEN_EPISODE));
    }

    /**
     * A link names a channel by its path; the channels on sale are asked for it. Its page is the
     * one a channel's card opens: the channel's name and its feed's titles.
     */
    @Test
    public void aChannelsLinkOpensTheChannelsPage() throws Exception {
        StubBackend.start();
        Activity main = main(launch(link("sportsplus")));

        assertEquals("sportsplus", homeScreen(main, R.id.channelScreen).getString(ChannelNavigator.KEY_NAME));
        HomeTest.awaitTexts(main, texts -> texts.contains("Sports Plus"));
        assertEquals(java.util.List.of("1004", "2002", "1006"), HomeTest.catalogPage(main, tab(main, 0)));
    }

    @Test
    public void anUnknownPathFallsToTheHomeTab() throws Exception {
        StubBackend.start();
        Activity main = main(launch(link("no-such-place")));

        homeScreen(main, R.id.homeScreen);
        assertEquals(R.id.home, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(ViewIds.bottomNav)).getSelectedItemId());
    }

    /**
     * A home section's link without a title opens the home on that section's tab.
     */
    @Test
    public void aKidsLinkWithoutATitleOpensTheHomesKidsTab() throws Exception {
        StubBackend.start();
        Activity main = main(launch(link("kids")));

        homeScreen(main, R.id.homeScreen);
        TabLayout tabs = main.findViewById(R.id.homeTabs);
        assertEquals(4, tabs.getSelectedTabPosition());
    }

    /**
     * A settings section's link opens it on the account tab (a row of the account settings'
     * sub-menu through it); the payment link opens the subscription screen; both for a
     * signed-in user.
     */
    @Test
    public void settingsSectionAndSubscriptionLinksOpenThemForASignedInUser() throws Exception {
        StubBackend.start();
        signIn();

        Activity main = main(launch(link("devices")));
        assertEquals(R.id.account, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                main.findViewById(ViewIds.bottomNav)).getSelectedItemId());
        assertEquals(R.id.settingsDevices, tab(main, 4).getCurrentDestination().getId());

        main = main(launch(link("payment")));
        assertEquals(R.id.settingsPayments, tab(main, 4).getCurrentDestination().getId());
    }

    /**
     * Signed out, the sign-up link opens the sign-up and the payment link the sign-in; signed in,
     * the sign-up link opens the home.
     */
    @Test
    public void theSignUpLinkOpensTheSignUpForASignedOutUser() throws Exception {
        StubBackend.start();
        assertEquals(SignUpActivity.class.getName(), launch(link("registration")).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), launch(link("payment")).getComponent().getClassName());

        HomeTest.signIn(SignInTest.EMAIL, SignInTest.PASSWORD);
        homeScreen(main(launch(link("registration"))), R.id.homeScreen);
    }

    @Test
    public void aPushMessagesNotificationOpensItsLink() throws Exception {
        StubBackend.start();
        StartApp.launch();
        // The service that the manifest registers for Firebase Messaging's events.
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String receiver = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        FirebaseMessagingService service = Robolectric.buildService(
                Class.forName(receiver).asSubclass(FirebaseMessagingService.class)).create().get();
        CloudMessagingDelivery.deliver(service, Map.of("title", "New tonight", "body", "Midnight Harbor is here",
                "push_url", HOST + "movies/1002"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New tonight", shadowOf(notification).getContentTitle().toString());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();

        Activity main = main(launch(tapped));
        assertEquals("1002", homeScreen(main, ViewIds.detailScreen).getString(TitleDetailNavigation.KEY_TITLE));
    }

    /**
     * An add-on's local link, as its thank-you gives it. The restart ends the process: here it
     * ends in an exception instead, and the launcher it started is started again.
     */
    @Test
    public void theAppRestartsIntoTheLinkItWasGiven() throws Exception {
        StubBackend.start();
        Activity from = StartApp.launch().activity;
        SecurityManager manager = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            AppRestarter.INSTANCE.restartApp(from, DeepLinkRouter.localUrlPrefix + "sportsplus");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(manager);
        }
        Intent restart = shadowOf(from).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());

        Activity main = main(launch(restart));
        assertEquals("sportsplus", homeScreen(main, R.id.channelScreen).getString(ChannelNavigator.KEY_NAME));
    }
}
