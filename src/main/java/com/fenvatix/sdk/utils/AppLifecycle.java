/*
 * A single process-wide instance counts started activities and reports the two edges of that count
 * to its listeners. A move from 0 to 1 is foreground and a move from 1 to 0 is background, each
 * passing the activity that caused it. init must run before getInstance, and release undoes init
 * so that a later init registers again.
 */
package com.fenvatix.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops).
 */
public final class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);
    }

    private static AppLifecycle instance;

    private final Application application;
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Counts activities started and not yet stopped. Moving from activity A to B goes 1, 2, 1,
     * because B starts before A stops, so no event fires.
     */
    private int started;

    private AppLifecycle(Application application) {
        this.application = application;
    }

    /**
     * Registers with the application once; later calls keep the first instance.
     */
    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new AppLifecycle(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static synchronized AppLifecycle getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppLifecycle is not initialised");
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // Duplicates are kept, so a listener added twice hears each event twice.
        listeners.add(listener);
    }

    /**
     * Unregisters and drops the listeners; the next init starts afresh.
     */
    public void release() {
        // Takes the same lock as the static synchronized init and getInstance, so it cannot
        // interleave with them.
        synchronized (AppLifecycle.class) {
            application.unregisterActivityLifecycleCallbacks(this);
            listeners.clear();
            instance = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            // Iterates over a copy so a listener may add a listener or call release during its
            // callback without breaking the loop.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero when a stop has no counted start, as for an activity
        // started before init registered.
        if (started > 0 && --started == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onBecameBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
