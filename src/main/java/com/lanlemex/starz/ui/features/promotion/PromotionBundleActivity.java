/*
 * Activity for the promotion bundle screen, which supplies its layout resource and keeps a
 * per-instance cache of views looked up by id.
 */
package com.lanlemex.starz.ui.features.promotion;

import android.view.View;

import com.lanlemex.shoq.R;
import com.lanlemex.starz.base.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PromotionBundleActivity extends BaseActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View findCachedViewById(int i) {
        View view;
        Map<Integer, View> map = this.viewCache;
        // A cached view is returned directly; on a miss findViewById runs, and only a non-null
        // result is stored.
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
    public Integer getLayoutResId() {
        return R.layout.activity_promotion_bundle;
    }
}
