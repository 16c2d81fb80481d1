/*
 * Registers a billing service for Play's bind intent on Robolectric's package manager and hands
 * back a PlayStoreService built on the JSON catalogue, so Play Billing's bind reaches it.
 */
package com.lanlemex.starz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.PlayStoreService;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Installs the Play store stand-in (stubs/src PlayStoreService, with the catalogue in
 * stubs/backend/data/googleplay.json) on the Robolectric device, once for each test's
 * application: the billing service that Play Billing binds to (com.android.vending).
 */
final class PlayStore {

    /**
     * The application last set up; a new one comes with each test, so install does its work once
     * per test however often it is called.
     */
    private static Application installed;

    private PlayStore() {
    }

    static void install() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        if (installed == application) {
            return;
        }
        installed = application;
        // Resets the service's shared state before the new device gets it.
        PlayStoreService.reset();
        ComponentName name = new ComponentName(PlayStoreService.PACKAGE, "com.android.vending.billing.InAppBillingService");
        shadowOf(application.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(application.getPackageManager()).addIntentFilterForService(name, new IntentFilter(PlayStoreService.ACTION));
        // The data folder comes from the stub.backend.data system property, or stubs/backend/data
        // when that property is unset.
        String catalogue = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.backend.data", "stubs/backend/data"), "googleplay.json")), StandardCharsets.UTF_8);
        Intent bind = new Intent(PlayStoreService.ACTION).setPackage(PlayStoreService.PACKAGE).setComponent(name);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind, name, new PlayStoreService(application, catalogue));
    }
}
