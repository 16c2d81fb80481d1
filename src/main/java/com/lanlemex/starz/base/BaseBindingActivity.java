/*
 * Base activity that builds its screen from a ViewBinding. onCreate asks the subclass to inflate
 * the binding, makes the binding's root the content view, runs the base content-ready hook, then
 * tints the view with id progressBar. Subclasses supply only inflateBinding. getBinding guards the
 * field, and findCachedViewById memoizes view lookups in viewCache.
 */
package com.lanlemex.starz.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.lanlemex.shoq.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.UninitializedPropertyAccessException;

public abstract class BaseBindingActivity<VB extends ViewBinding> extends BaseActivity {
    public VB binding;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the binding
        LayoutInflater layoutInflater = getLayoutInflater();
        // This must come before setContentView and the hook, because getBinding throws
        // UninitializedPropertyAccessException while binding is null.
        binding = inflateBinding(layoutInflater);
        setContentView(getBinding().getRoot());

        // Run the base hook once the content view is set
        super.onContentReady();
        tintProgressBar(R.color.stz_loader_color, (ProgressBar) findViewById(R.id.progressBar));
    }

    /**
     * Abstract method to inflate the ViewBinding for the activity.
     */
    public abstract VB inflateBinding(LayoutInflater layoutInflater);

    public final VB getBinding() {
        VB binding = this.binding;
        if (binding != null) {
            return binding;
        }
        throw new UninitializedPropertyAccessException("binding");
    }

    @Override
    public final Integer getToolbarId() {
        return null;
    }

    @Override
    public View findCachedViewById(int id) {
        // Only views that are found are cached. An id missing from the layout returns null and is
        // searched again on every call. Cached views stay in the map for the activity's life.
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Does nothing here; onCreate calls the base implementation itself.
     */
    @Override
    public void onContentReady() {}
}
