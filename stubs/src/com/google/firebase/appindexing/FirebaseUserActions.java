// Stand-in for firebase-appindexing (not served by the registry; no app indexing service is
// rebuilt): keeps the actions that have been started and not yet ended; nothing is sent.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FirebaseUserActions {
    private static FirebaseUserActions instance;

    private final Set<Action> started = new LinkedHashSet<>();

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public synchronized void start(Action action) {
        started.add(action);
    }

    public synchronized void end(Action action) {
        started.remove(action);
    }

    /**
     * What it received: the actions started and not yet ended (not a member of the library; for
     * tests).
     */
    public synchronized List<Action> startedActions() {
        return new ArrayList<>(started);
    }
}
