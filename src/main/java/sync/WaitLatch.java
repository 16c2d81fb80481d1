package sync;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Lets a download task wait for one answer of a callback, for at most a time.
 */
public class WaitLatch {

    private final CountDownLatch latch = new CountDownLatch(1);

    public void release() {
        latch.countDown();
    }

    /**
     * Returns once released; TimeoutException when the time runs out first.
     */
    public void await(long timeoutMs) throws InterruptedException, TimeoutException {
        if (!latch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
            throw new TimeoutException("No answer within " + timeoutMs + " ms");
        }
    }
}
