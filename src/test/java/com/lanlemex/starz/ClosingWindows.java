package com.lanlemex.starz;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Test tear-down (registered in META-INF/services; it provides no shadows): removes the windows of
 * the test's screens when Robolectric resets its state. Robolectric keeps the main thread and its
 * Choreographer from test to test but not the windows' Application, so a layout that an earlier
 * screen scheduled late (an answer posted after its test) would run in the next test's set-up,
 * before that test has an Application (a global layout listener asking for the display fails).
 */
public final class ClosingWindows implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        try {
            // The sandbox's own classes: the main thread runs with the sandbox's class loader.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> global = Class.forName("android.view.WindowManagerGlobal", true, loader);
            Object windows = global.getMethod("getInstance").invoke(null);
            Method root = global.getMethod("getRootView", String.class);
            Method remove = global.getMethod("removeView", Class.forName("android.view.View", true, loader), boolean.class);
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(windows)) {
                Object view = root.invoke(windows, name);
                if (view != null) {
                    remove.invoke(windows, view, true);
                }
            }
        } catch (Throwable e) {
            // A window that can't be removed stays, as without this tear-down.
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
