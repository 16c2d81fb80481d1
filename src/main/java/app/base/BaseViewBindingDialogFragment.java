/*
 * Base dialog whose view comes from a subclass-supplied ViewBinding: onCreateView stores the
 * binding and returns its root. getBinding() throws until that has happened, and viewCache is
 * emptied when the view is destroyed.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseViewBindingDialogFragment<VB extends ViewBinding> extends DialogFragment {

    public abstract VB inflateBinding(LayoutInflater inflater);
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public VB binding;

    @SuppressWarnings("UNCHECKED_CAST")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = inflateBinding(inflater);
        return getBinding().getRoot();
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    public final VB getBinding() {
        VB current = binding;
        if (current == null) {
            // Throws Kotlin's UninitializedPropertyAccessException while binding is still null.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return current;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
