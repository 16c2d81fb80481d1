package sync;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Lets a download task wait for one answer of a callback, for at most a time. One latch serves
 * a task's waits one after another: each await takes one release.
 */
public class WaitLatch {

    private final Semaphore answers = new Semaphore(0);

    public void release() {
        answers.release();
    }

    /**
     * Returns once released; TimeoutException when the time runs out first.
     */
    public void await(long timeoutMs) throws InterruptedException, TimeoutException {
        if (!answers.tryAcquire(timeoutMs, TimeUnit.MILLISECONDS)) {
            throw new TimeoutException("No answer within " + timeoutMs + " ms");
        }
    }
}
