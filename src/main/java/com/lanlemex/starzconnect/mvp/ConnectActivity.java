/*
 * Abstract FragmentActivity base that links each screen to the SDK facade kept by
 * ConnectApplication. onCreate first builds the dialog manager from the session config and
 * geolocated country and obtains the subclass's tracker from createPresenter. It then always
 * inflates the subclass layout and finally stores itself as activity and context. From onResume to
 * onPause it listens for SDK events: INIT rebuilds those dependencies, and FORCE_TO_UPDATE_APP
 * shows an upgrade dialog that sends the user to the store and finishes the screen. The session
 * language is applied when the base context attaches, and the locale's direction is applied once
 * the window is attached.
 */
package com.lanlemex.starzconnect.mvp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.resources2.SdkFacade;
import app.resources2.StringIds;
import app.dialogs.AlertDialogs;
import app.theme.ThemeFactory;
import app.dialogs.MessagesContract;
import app.sdk.EventListener;
import app.locale.LocaleContextWrapper;

import com.lanlemex.starzconnect.ConnectApplication;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.utils.LocaleUtils;

import entitlement.EntitlementManager;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import session.SessionConfig;
import app.analytics.AnalyticsTracker;

abstract public class ConnectActivity extends FragmentActivity implements EventListener {

    public static final Companion companion = new Companion();
    public static final String KEY_REFRESH_HOME = "KEY_REFRESH_HOME";
    public static final int REQUEST_CODE = 1000;
    public static final String KEY_RESTART_AUTOTRAILER = "KEY_RESTART_AUTOTRAILER";
    public static final int REQUEST_RESTART_AUTOTRAILER = 1001;
    public static final int REQUEST_FORCE_UPDATE = 1099;

    /**
     * Assigned only at the end of onCreate; null before then, including while initDependencies and
     * createPresenter run for the first time.
     */
    @Nullable
    public Activity activity;
    @Nullable
    public Context context;
    /**
     * Both this and presenter are recreated by each initDependencies call and are null until the
     * first one.
     */
    @Nullable
    public MessagesContract dialogManager;
    @Nullable
    public AnalyticsTracker presenter;

    @NonNull
    public Map<Integer, View> views = new LinkedHashMap<>();

    /**
     * Required here: onCreate passes it to setContentView unconditionally, so it must name a valid
     * layout resource.
     */
    @LayoutRes
    abstract public int getLayoutResId();

    /**
     * Fetched anew on each call rather than cached; callers check for null before use.
     */
    @Nullable
    public final SdkFacade getAppComponent() {
        return ConnectApplication.Companion.getSdk().getFacade();
    }

    public abstract AnalyticsTracker createPresenter();

    /**
     * The requestCode is forwarded to showError, and the event path passes -1. Nothing happens
     * while dialogManager is null; the listener gets the dialog and hands this screen to
     * openStoreAndFinish.
     */
    public final void showForceUpgradeDialog(int requestCode) {
        MessagesContract dialogManager = this.dialogManager;
        if (dialogManager != null) {
            dialogManager.showError(StringIds.force_upgrade, (DialogInterface dialog) -> {
                openStoreAndFinish(this, dialog);
            }, false, requestCode);
        }
    }

    // Opens the store page of this app (Play Store app first, web page as fallback) and closes the activity.
    public static final void openStoreAndFinish(ConnectActivity this$0, DialogInterface dialog) {
        String packageName = null;
        if (this$0.context != null) {
            Context context = this$0.context;

            packageName = context != null ? context.getPackageName() : null;
        }

        try {
            // If no app handles the market: URI, the catch retries with the web URL; an exception
            // from that second start is not caught.
            this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

        // Runs only after one of the two starts succeeded, closing this screen.
        Activity activity = this$0.activity;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * A null at any step of the facade, geo manager or geolocation chain yields a null country,
     * and a missing facade also yields a null session config; both are passed to AlertDialogs as
     * they are.
     */
    public final void initDependencies() {
        String country;
        SdkFacade sdk;
        EntitlementManager entitlementManager;
        Geolocation geolocation;
        SessionConfig favoritesManager;
        SdkFacade appComponent = this.getAppComponent();
        if (appComponent != null) {
            favoritesManager = appComponent.getSessionConfig();
        } else {
            favoritesManager = null;
        }
        sdk = this.getAppComponent();
        if (sdk != null && (entitlementManager = sdk.getGeoManager()) != null) {
            geolocation = entitlementManager.getGeolocation();
            if (geolocation != null) {
                country = geolocation.getCountry();
            } else {
                country = null;
            }
        } else {
            country = null;
        }

        this.dialogManager = (MessagesContract)(new AlertDialogs(this, favoritesManager, country, ThemeFactory.ThemeId.NORMAL));
        this.presenter =  createPresenter();
    }

    // Keeps the base configuration but preserves the requested UI mode.
    public void applyOverrideConfiguration(@Nullable Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(this.getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    // Wraps the base context with the session language, if one is set.
    public void attachBaseContext(@Nullable Context newBase) {
        SessionConfig favoritesManager;
        String language;
        Context baseContext;
        SdkFacade appComponent = this.getAppComponent();
        if (appComponent != null && (favoritesManager = appComponent.getSessionConfig()) != null) {
            language = favoritesManager.getLanguage();
        } else {
            language = null;
        }

        String value = null;
        if (language != null) {
            value = language;
            Locale locale = new Locale(value);
            baseContext = (new LocaleContextWrapper(newBase)).withLocale(locale);
        } else {
            baseContext = newBase;
        }
        super.attachBaseContext(baseContext);
    }

    @Override
    public void onEvent(@Nullable EventListener.LogLevel logLevel, @Nullable EventListener.EventType eventType, @Nullable String message) {
        if (eventType != null) {
            switch(eventType) {
                case INIT:
                    this.initDependencies();
                    break;
                case FORCE_TO_UPDATE_APP:
                    this.showForceUpgradeDialog(-1);
            }
        }

    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE is relayed, and always as RESULT_OK (-1). super is called for every
        // request code.
        if (requestCode == REQUEST_CODE) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.setResult(-1, data);
            }
        }

    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // API 26 and above only, and only with a session config present; 1 is View's RTL direction
        // and 0 its LTR direction.
        if (Build.VERSION.SDK_INT > 25) {
            SdkFacade appComponent = this.getAppComponent();
            if (((appComponent != null) ? appComponent.getSessionConfig() : null) != null) {
                this.getWindow().getDecorView().setLayoutDirection(LocaleUtils.isRtl(this) ? 1 : 0);
            }
        }

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDependencies runs before setContentView, so dialogManager and presenter exist while
        // the layout inflates; activity and context are set only after both.
        this.initDependencies();
        this.setContentView(this.getLayoutResId());
        this.activity = (FragmentActivity)this;
        this.context = (Context)this;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registration lasts from onResume to onPause, so this screen handles SDK events only while
     * resumed.
     */
    public void onPause() {
        SdkFacade appComponent;
        super.onPause();
        appComponent = this.getAppComponent();
        if (appComponent != null) {
            appComponent.removeListener(this);
        }

    }

    public void onResume() {
        SdkFacade appComponent;
        super.onResume();
        appComponent = this.getAppComponent();
        if (appComponent != null) {
            appComponent.addListener(this);
        }

    }

    public void onStop() {
        super.onStop();
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
