package com.lanlemex.starz.base;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analytics.AnalyticsTracker;
import app.billing.util.SubscriptionLabels;
import app.resources2.SdkFacade;
import app.toolbar.MenuConfig;
import app.toolbar.ToolbarConfigurator;

/**
 * The app's screens' base: AppCompatConnectActivity's SDK-bound dialogs and analytics, plus the
 * toolbar (a ToolbarConfigurator over the content, bound to the screen's MenuConfig), a view cache
 * and the content lock that fragments ask about. Once the content view is set, onContentReady sets
 * up the toolbar, then setupViews and initListeners run.
 */
public abstract class BaseActivity extends AppCompatConnectActivity {

    @Nullable
    public ToolbarConfigurator toolbarConfigurator;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen without a layout id sets its content itself and then calls onContentReady.
        if (getLayoutResId() != null) {
            onContentReady();
        }
    }

    public void onContentReady() {
        toolbarConfigurator = new ToolbarConfigurator(this, findViewById(android.R.id.content));
        MenuConfig toolbarConfig = createToolbarConfig();
        if (toolbarConfig != null) {
            toolbarConfigurator.bind(toolbarConfig);
        }
        setupViews();
        initListeners();
    }

    /**
     * The screen's toolbar; null leaves the toolbar as the layout has it.
     */
    @Nullable
    public MenuConfig createToolbarConfig() {
        return null;
    }

    /**
     * The toolbar's view id; null when the screen has none.
     */
    @Nullable
    public Integer getToolbarId() {
        return null;
    }

    @Nullable
    public final ToolbarConfigurator getToolbarConfigurator() {
        return toolbarConfigurator;
    }

    /**
     * The activity once onCreate has run (AppCompatConnectActivity.activity), else null.
     */
    @Nullable
    public final Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Locked unless the signed-in user has an active subscription (the account's or an add-on's).
     */
    public boolean isContentLocked() {
        SdkFacade facade = getAppComponent();
        return !SubscriptionLabels.hasActiveSubscription(facade != null ? facade.getUser() : null);
    }

    /**
     * The subscribe prompt for content that the user's subscription (or add-on) does not unlock;
     * the main screen shows it.
     */
    public void navigateToSubscription(boolean isAddon) {
    }

    /**
     * Found views are kept by id; a miss is looked up again next time.
     */
    @Nullable
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Gives the bar's spinner the colour; a missing bar is skipped.
     */
    public final void tintProgressBar(int colorRes, @Nullable ProgressBar progressBar) {
        Drawable drawable = progressBar != null ? progressBar.getIndeterminateDrawable() : null;
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(this, colorRes), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The screen's events go to the SDK's analytics.
     */
    @Override
    public AnalyticsTracker createPresenter() {
        SdkFacade facade = getAppComponent();
        return facade != null ? facade.getAnalytics() : null;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void initListeners() {
    }
}
