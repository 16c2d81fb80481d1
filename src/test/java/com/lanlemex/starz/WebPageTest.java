package com.lanlemex.starz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lanlemex.starz.ui.features.main.MainActivity;
import com.lanlemex.starz.ui.features.webapp.DeepLinkWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.ui.ViewIds;
import stubs.backend.StubBackend;

/**
 * A web page in the app (the subscription screens' terms link): DeepLinkWebActivity opened from
 * the main screen with the config's terms address loads it; opened from a deep link, leaving it
 * opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPageTest {

    @After
    public void stopBackend() {
        StubBackend.stop();
    }

    @Test
    public void theTermsPageLoadsItsAddressAndADeepLinkPageLeadsBackToTheMainScreen() throws Exception {
        StubBackend.start();
        Activity main = StartApp.launch().activity;
        String terms = SignInTest.facade().getConfigProvider().getPortalTermsUrl2();
        DeepLinkWebActivity.companion.openUrl(main, terms, true);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DeepLinkWebActivity.class.getName(), started.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(DeepLinkWebActivity.class, started).setup().get();
        StartApp.idle();
        assertEquals(terms, shadowOf((WebView) page.findViewById(ViewIds.webView)).getLastLoadedUrl());
        page.finish();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
