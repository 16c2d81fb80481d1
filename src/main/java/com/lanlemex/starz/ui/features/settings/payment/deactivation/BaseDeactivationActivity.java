/*
 * Hosts the payment deactivation screen. On a fresh start it creates a
 * SettingsPaymentsDeactivationFragment, builds its arguments from the add-on extras of the
 * launching intent and adds it to the container. The toolbar is bound to mainToolbar.
 */
package com.lanlemex.starz.ui.features.settings.payment.deactivation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.deactivation.DeactivationArguments;
import app.toolbar.MenuConfig;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BaseDeactivationActivity extends BaseActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public BaseDeactivationActivity() {
    }

    @Override
    public Integer getLayoutResId() {
        return Integer.valueOf(R.layout.activity_base_deactivation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // it already holds, so adding another here would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new SettingsPaymentsDeactivationFragment();
            Intent intent = this.getIntent();
            Bundle extras;
            Bundle arguments;
            // Without extras the fragment gets its default arguments.
            if (intent == null || (extras = intent.getExtras()) == null || (arguments = DeactivationArguments.buildArguments$default(DeactivationArguments.INSTANCE, false, false, null,
                    null, null, extras.getBoolean("is_addon"), extras.getString("addon_name"),
                    extras.getString("addon_display_name"), extras.getString("addon_deactivation_date"), true, 31, null))
                    == null) {
                // This fallback is also used when building the arguments from the extras returns
                // null.
                arguments = DeactivationArguments.buildArguments$default(DeactivationArguments.INSTANCE, false, false, null, null, null, false, null, null, null, true, 511, null);
            }

            fragment.setArguments(arguments);
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public MenuConfig createToolbarConfig() {
        return (new MenuConfig.Builder()).setViewId(R.id.mainToolbar).build();
    }

    // Looks a view up once and caches it by its id.
    @Override
    public View findCachedViewById(int cacheId) {
        // Nothing in this class clears this cache, so its entries last as long as the activity.
        // Ids that are not found are not cached and are searched again on the next call.
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(cacheId);
        if (view == null) {
            view = this.findViewById(cacheId);
            if (view != null) {
                cache.put(cacheId, view);
            } else {
                view = null;
            }
        }

        return view;
    }
}
