// Stand-in for firebase-perf (Firebase Performance Monitoring, not served by the registry; no
// monitoring service is rebuilt): network monitoring is not rebuilt, so a connection is handed
// back as it came.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
