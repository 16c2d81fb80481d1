/*
 * Common base for screens. It hooks the lifecycle to hide the soft keyboard on view creation, stop
 * and view teardown, to attach or hide the host's toolbar once the view exists, and, when
 * shouldRefreshOnResume allows it, to post itself to an activity-scoped StatusViewModel on resume.
 * Overridable hooks such as createPlaceholderState and shouldRefreshOnResume steer that behaviour.
 * Helpers that reach the host through getActivity() do nothing, or return a default, when the host
 * is not a BaseActivity.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics2.UserInfoEvent;
import app.deeplink3.StatusViewModel;
import entitlement.EntitlementManager;
import app.resources2.SdkFacade;
import app.storage.HashUtil;
import app.toolbar.MenuConfig;
import app.toolbar.ToolbarConfigurator;
import app.util3.KeyboardUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.Unit;

import v7.EdgeSpacingDecoration;

public abstract class BaseFragment extends EdgeSpacingDecoration {
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
    /**
     * Emptied by clearViewCache when onDestroyView runs, unless a subclass overrides
     * clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Default hooks: no screen name, not full screen, analytics on; subclasses override as needed.
     */
    public String getScreenName() {
        return null;
    }
    public boolean isFullScreen() {
        return false;
    }

    public boolean isAnalyticsEnabled() {
        return true;
    }


    public boolean hasToolbarMenu() {
        return false;
    }
    /**
     * Gates both the status post in onResume and all of applyDefaultBackground; returning false
     * skips toolbar setup entirely.
     */
    public boolean shouldRefreshOnResume() {
        return true;
    }
    /**
     * Called at each resume, once the view is there.
     */
    public void onViewResumed() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This hook runs before the status post and regardless of shouldRefreshOnResume.
        onViewResumed();
        if (shouldRefreshOnResume()) {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            // The provider is keyed on the activity, so every fragment of that activity shares one
            // StatusViewModel; postValue hands this fragment over asynchronously on the main
            // thread, and rapid posts may collapse to the latest.
            StatusViewModel statusViewModel = new ViewModelProvider(activity).get(StatusViewModel.class);
            statusViewModel.getStatus().postValue(this);
        }
    }
    /**
     * Returns the host BaseActivity's toolbar configurator, or null for any other host or when
     * detached.
     */
    public final ToolbarConfigurator getNavigationController() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        com.lanlemex.starz.base.BaseActivity baseActivity = null;
        if (activity instanceof com.lanlemex.starz.base.BaseActivity) {
            baseActivity = (com.lanlemex.starz.base.BaseActivity) activity;
        }
        return baseActivity != null ? baseActivity.getToolbarConfigurator() : null;
    }
    public final com.lanlemex.starz.base.BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof com.lanlemex.starz.base.BaseActivity ? (com.lanlemex.starz.base.BaseActivity) activity : null;
    }

    /**
     * Defaults to true, i.e. locked, when there is no BaseActivity host.
     */
    public final boolean isContentLocked() {
        com.lanlemex.starz.base.BaseActivity baseActivity = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof com.lanlemex.starz.base.BaseActivity) {
            baseActivity = (com.lanlemex.starz.base.BaseActivity) activity;
        }
        return (baseActivity != null) ? baseActivity.isContentLocked() : true;
    }

    public final void navigateTo(int navigationId, @Nullable Bundle args) {
        NavController navController = FragmentKt.findNavController(this);
        // The current destination is popped first, so navigationId takes its place instead of
        // stacking above it; e.g. A→B, then navigateTo(C), leaves A→C.
        navController.popBackStack();
        navController = FragmentKt.findNavController(this);
        navController.navigate(navigationId, args);
    }


    public final void postToUiThread( Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // requireActivity() throws IllegalStateException when the fragment is detached; on the UI
        // thread the action runs at once, otherwise it is queued.
        this.requireActivity().runOnUiThread(() -> action.invoke());
    }

    public void onBackgroundReady() {
    }
    /**
     * The default null config makes applyDefaultBackground hide the toolbar instead of attaching
     * one.
     */
    public MenuConfig createPlaceholderState(){
        return null;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so getView() is already set when applyDefaultBackground reads it.
        KeyboardUtils.hideKeyboard(this);
        applyDefaultBackground();
    }

    // Attaches this screen's toolbar config; without one, the toolbar visibility is set to 8.
    public final void applyDefaultBackground() {
        if (shouldRefreshOnResume()) {
            View view = getView();
            if (view != null) {
                MenuConfig menuConfig = createPlaceholderState();
                Object result;
                // Labeled block: a non-null attachToolbar result breaks out and skips the hide
                // step; a null config or null result falls through to hiding.
                attach: {
                    if (menuConfig != null) {
                        ToolbarConfigurator configurator = getNavigationController();
                        if (configurator != null) {
                            result = configurator.attachToolbar(menuConfig, view, false);
                        } else {
                            result = null;
                        }

                        if (result != null) {
                            break attach;
                        }
                    }

                    ToolbarConfigurator configurator = getNavigationController();
                    if (configurator != null) {
                        configurator.setToolbarVisibility(8, configurator.getToolbar());
                        result = Unit.INSTANCE;
                    } else {
                        result = null;
                    }
                }

                // result is null only when there is no configurator, and then the fallback below
                // has nothing to act on either.
                if (result != null) {
                    return;
                }
            }

            // Reached mainly when the view is null: the toolbar is hidden without trying any
            // config.
            ToolbarConfigurator configurator = getNavigationController();
            if (configurator != null) {
                configurator.setToolbarVisibility(8, configurator.getToolbar());
            }
        }
    }

    @Override
    public void  onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideKeyboard(this);
        clearViewCache();
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtils.hideKeyboard(this);
    }

    public final void addCallback(AnalyticsEvent event) {
        // No-op when the host is not a BaseActivity; otherwise the event goes to the activity's
        // forwardAction.
        AppCompatConnectActivity activity = getBaseActivity();
        if (activity != null) {
            activity.forwardAction(event);
        }
    }

    public void navigateBack() {
        KeyboardUtils.hideKeyboard(this);
        try {
            // navigateUp() returns false when there is nothing to go up to; findNavController
            // throws IllegalStateException when no NavController hosts this fragment, which is
            // caught so the fallback below runs.
            if (FragmentKt.findNavController(this).navigateUp()) {
                return;
            }
        } catch (Exception e) {
            e.toString();
        }

        FragmentManager fragmentManager = getFragmentManager();
        int backStackCount = fragmentManager != null ? fragmentManager.getBackStackEntryCount() : 0;
        // With more than one entry the fragment manager pops; with 0 or 1 entries the activity
        // handles back instead.
        if (backStackCount > 1) {
            FragmentManager manager = getFragmentManager();
            Intrinsics.checkNotNull(manager);
            manager.popBackStack();
        } else {
            ComponentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }

    }


    public final void sendUserIdentity() {
        SdkFacade entitlement = this.getSdkFacade();
        EntitlementManager geoManager = entitlement != null ? entitlement.getGeoManager() : null;
        Geolocation geolocation = geoManager != null ? geoManager.getGeolocation() : null;
        String country = geolocation != null ? geolocation.getCountry() : null;

        SdkFacade entitlement2 = this.getSdkFacade();
        User user =  entitlement2 != null ?entitlement2.getUser():null;

        String prifile = null;
        if (user != null) {
            String email =  user.getEmailAddress();
            if (email != null) {
                prifile = StringsKt.trim(email.toLowerCase()).toString();
                if (prifile != null) {
                    Charset charSet = Charsets.UTF_8;
                    byte [] bytes = prifile.getBytes(charSet);
                    String s = new String(bytes, charSet);
                    prifile = HashUtil.md5(s);
                }
            } else {
                prifile = null;
            }
        }
       String storedUserId = user != null? user.getGlobalUserId():null;
        // Any field can be null: no user gives a null id and prifile, no email gives a null
        // prifile, and a missing SDK, geo manager or geolocation gives a null country.
        UserInfoEvent event = new UserInfoEvent(storedUserId, prifile, country);

        SdkFacade sdkFacade = this.getSdkFacade();
        AnalyticsTracker tracker = sdkFacade != null ? sdkFacade.getAnalytics() : null;

        if (tracker != null) {
            tracker.trackUserInfo( event);
        }


    }
}
