package engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ContentDownloader's tasks one after another on a worker thread while started.
 */
public class DownloadEngine {

    private ExecutorService executor;

    public synchronized void start() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Running and queued tasks are interrupted.
     */
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * A null task or a stopped engine does nothing.
     */
    public synchronized void execute(Runnable task) {
        if (task != null && executor != null) {
            executor.execute(task);
        }
    }
}
