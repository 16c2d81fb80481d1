package downloadqueue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import download2.DownloadTask;

/**
 * The queue of title downloads: runs them one at a time, in the order added, and knows which are
 * waiting or running by their tags.
 */
public class DownloadQueueManager {

    private final Set<String> queued = Collections.synchronizedSet(new HashSet<>());
    private ExecutorService executor;

    public synchronized void start() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void add(final DownloadTask task) {
        final String tag = task.getTag();
        queued.add(tag);
        executor.execute(() -> {
            try {
                task.run();
            } finally {
                queued.remove(tag);
            }
        });
    }

    public boolean isQueued(String tag) {
        return queued.contains(tag);
    }
}
