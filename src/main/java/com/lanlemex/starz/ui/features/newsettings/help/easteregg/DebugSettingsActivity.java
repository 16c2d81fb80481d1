/*
 * Shows the debug settings screen by placing a DebugSettingsFragment in the content area once, and
 * caches views that are looked up by id.
 */
package com.lanlemex.starz.ui.features.newsettings.help.easteregg;

import android.os.Bundle;
import android.view.View;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.base.BaseActivity;

import app.debug.DebugSettingsFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DebugSettingsActivity extends BaseActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is skipped when a fragment already occupies the content area, as after recreation
        // restores it, so a second copy is not stacked on top.
        if (this.getFragmentManager().findFragmentById(android.R.id.content) == null) {
            var fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, new DebugSettingsFragment());
            fragmentTransaction.commit();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        View view;
        Map<Integer, View> map = this.viewCache;
        // On a miss the lookup falls through to findViewById, and only a non-null result is
        // stored, so an id that is absent now is searched again next time.
        var view2 = map.get(i);
        if (view2 == null) {
            var view3 = this.findViewById(i);
            if (view3 != null) {
                map.put(i, view3);
                view = view3;
            } else {
                view = null;
            }
        } else {
            view = view2;
        }
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base;
    }
}
