// Stand-in for firebase-appindexing (not served by the registry; no app indexing service is
// rebuilt): keeps the actions that have been started and not yet ended; nothing is sent.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.LinkedHashSet;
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
}
