package com.lanlemex.starz;

import java.lang.reflect.Method;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test set-up (Robolectric plug-in, see META-INF/services): drops the traversals that an
 * earlier test's windows left in the main thread's Choreographer. Robolectric keeps the main thread
 * and its Choreographer from test to test but not the windows' Application, so a traversal that an
 * earlier screen scheduled after its test's last idle would run in the next test's set-up, before
 * that test has an Application (a global layout listener asking for the display then fails).
 */
public final class StaleFrames implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            // The sandbox's own classes: the main thread runs with the sandbox's class loader.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Class<?> looper = Class.forName("android.os.Looper", true, loader);
            if (looper.getMethod("myLooper").invoke(null) == null) {
                return; // the first test: no earlier windows
            }
            Class<?> choreographer = Class.forName("android.view.Choreographer", true, loader);
            Object instance = choreographer.getMethod("getInstance").invoke(null);
            Method remove = choreographer.getMethod("removeCallbacks", int.class, Runnable.class, Object.class);
            // Only the windows' traversals: the animation callbacks belong to the thread's
            // AnimationHandler, which would not post its own again.
            remove.invoke(instance, choreographer.getField("CALLBACK_TRAVERSAL").getInt(null), null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
