/*
 * Binding-based variant of BaseFragment. Subclasses supply inflateBinding, onCreateView stores the
 * result in binding and returns its root, and the layout-resource route through getLayoutResId is
 * closed off. getBinding() throws until onCreateView has run.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends BaseFragment {

    public BaseViewBindingFragment() {
        super();
    }

    public VB binding;

    public Map<Integer, View> bindingViewCache = new LinkedHashMap();

    @SuppressWarnings("UNCHECKED_CAST")
    @NonNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LayoutInflater layoutInflater = getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
        // Uses the fragment's own getLayoutInflater() rather than the inflater argument;
        // attachToRoot is false because the framework attaches the returned root itself.
        binding = inflateBinding(layoutInflater, container, false);
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final int getLayoutResId() {
        // Any caller gets UnsupportedOperationException; the layout comes from inflateBinding
        // instead.
        throw new UnsupportedOperationException("This deprecated method is no longer supported.");
    }


    @Override
    public void clearViewCache() {
        // Replaces BaseFragment's version, so the cleanup in BaseFragment.onDestroyView also lands
        // here and clears bindingViewCache rather than viewCache.
        bindingViewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public abstract VB inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot);

    public final VB getBinding() {
        VB current = binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_binding");
            current = null;
        }
        return current;
    }
}
