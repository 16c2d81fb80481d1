/*
 * Abstract base for AppCompat screens that ties each one to the SDK facade held by
 * ConnectApplication. onCreate builds the dialog manager from the session config and the
 * geolocated country, then asks the subclass for its AnalyticsTracker through createPresenter.
 * Only after that does it inflate the optional layout and store itself in activity and context.
 * Between onResume and onPause the screen is registered as an SDK EventListener: an INIT event
 * rebuilds those dependencies, and a FORCE_TO_UPDATE_APP event shows an upgrade dialog that opens
 * the store and finishes the screen. The session language is applied to the base context before
 * creation, and the layout direction follows the locale once a window is attached.
 */
package com.lanlemex.starzconnect.mvp;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsEvent;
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

abstract public class AppCompatConnectActivity extends AppCompatActivity implements EventListener {

    public static final Companion companion = new Companion();
    public static final String KEY_REFRESH_HOME = "KEY_REFRESH_HOME";
    public static final int REQUEST_CODE = 1000;

    /**
     * Set to this only at the end of onCreate, so it is null during attachBaseContext and during
     * the first initDependencies, including the subclass's createPresenter.
     */
    @Nullable
    public Activity activity;
    @Nullable
    public Context context;
    /**
     * Replaced on every initDependencies call and null until the first one; while it is null,
     * dialog and tracking calls are skipped.
     */
    @Nullable
    public MessagesContract dialogManager;
    @Nullable
    public AnalyticsTracker presenter;

    @NonNull
    public Map<Integer, View> views = new LinkedHashMap<>();

    @Nullable
    public final Activity getActivity() {
        return activity;
    }

    @Nullable
    public final AnalyticsTracker getPresenter() {
        return presenter;
    }

    @Nullable
    public final Context getContext() {
        return context;
    }

    public final MessagesContract getDialogManager() {
        return dialogManager;
    }

    /**
     * Looked up on every call instead of being cached, so each caller sees the facade the SDK
     * holds at that moment and must handle null.
     */
    @Nullable
    public final SdkFacade getAppComponent() {
        return ConnectApplication.Companion.getSdk().getFacade();
    }

    /**
     * Events sent before the first initDependencies, or when createPresenter returned null, are
     * dropped without error.
     */
    public final void forwardAction(@NonNull AnalyticsEvent event) {
        AnalyticsTracker presenter = this.presenter;
        if (presenter != null) {
            presenter.track(event);
        }
    }

    /**
     * Called last in initDependencies, after dialogManager is set, so an implementation may use
     * it; on first creation activity and context are still null here.
     */
    public abstract AnalyticsTracker createPresenter();

    public final void showForceUpgradeDialog() {
        MessagesContract dialogManager = this.dialogManager;
        if (dialogManager != null) {
            // Nothing is shown while dialogManager is null; the listener receives the dialog and
            // hands this screen to openStoreAndFinish.
            MessagesContract.DisplayDefaults.showError(dialogManager, StringIds.force_upgrade, (DialogInterface dialog) -> {
                openStoreAndFinish(this, dialog);
            }, false, 0, 8, null);
        }
    }

    // Opens the store page of this app (Play Store app first, web page as fallback) and closes the activity.
    public static final void openStoreAndFinish(AppCompatConnectActivity this$0, DialogInterface dialog) {
        String packageName = null;
        if (this$0.context != null) {
            Context context = this$0.context;

            packageName = context != null ? context.getPackageName() : null;
        }

        try {
            // The market: scheme reaches an installed store app. When no app handles it,
            // ActivityNotFoundException moves to the web URL, and a failure there propagates to
            // the caller.
            this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            this$0.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }

        // Reached only after one of the two starts succeeded, and closes this screen.
        Activity activity = this$0.activity;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Each facade lookup is null-checked, so a missing session config, geo manager or geolocation
     * gives AlertDialogs a null argument instead of failing. Both fields are overwritten on each
     * call, so an INIT event discards the old dialog manager and tracker.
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
        this.presenter = (AnalyticsTracker)this.createPresenter();
    }

    public abstract void setupViews();

    public abstract void initListeners();

    /**
     * A null result skips setContentView, leaving the subclass to supply its content itself.
     */
    @Nullable
    public abstract Integer getLayoutResId();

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
                    this.showForceUpgradeDialog();
            }
        }

    }

    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.setResult(-1, data);
            }
        }

    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies only on API 26 and above, and only when a session config exists; 1 and 0 are the
        // RTL and LTR layout direction values of View.
        if (Build.VERSION.SDK_INT > 25) {
            SdkFacade appComponent = this.getAppComponent();
            if (((appComponent != null) ? appComponent.getSessionConfig() : null) != null) {
                this.getWindow().getDecorView().setLayoutDirection(LocaleUtils.isRtl(this) ? 1 : 0);
            }
        }

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are built before the layout is inflated, so dialogManager and presenter are
        // already assigned while setContentView runs.
        this.initDependencies();
        Integer resId;

        resId = this.getLayoutResId();
        if (resId != null)
            this.setContentView(resId);

        this.activity = this;
        this.context = (Context)this;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Paired with addListener in onResume, so SDK events reach this screen only while it is in the
     * foreground.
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
