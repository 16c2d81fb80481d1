// Stand-in for firebase-perf (Firebase Performance Monitoring, not served by the registry; no
// monitoring service is rebuilt): a named span between start() and stop(); nothing is measured
// or sent.
package com.google.firebase.perf.metrics;

public final class Trace {
    private final String name;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
    }

    public void stop() {
    }

    @Override
    public String toString() {
        return "Trace(" + name + ")";
    }
}
