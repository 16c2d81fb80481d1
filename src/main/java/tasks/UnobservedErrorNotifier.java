package tasks;

import bolts.UnobservedTaskException;

/**
 * When finalized, reports the task's error to the {@link Task2.UnobservedExceptionHandler},
 * unless {@link #clear()} was called first.
 */
public class UnobservedErrorNotifier {

    public Task2<?> task;

    public UnobservedErrorNotifier(Task2<?> task) {
        this.task = task;
    }

    /**
     * Reports only if clear was not called, and only when a handler is registered. super.finalize
     * runs in finally even when the handler throws.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            Task2<?> task = this.task;
            if (task != null) {
                Task2.UnobservedExceptionHandler ueh = Task2.getUnobservedExceptionHandler();
                if (ueh != null) {
                    ueh.unobservedException(task, new UnobservedTaskException(task.getError()));
                }
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * With the task nulled, a later finalize skips the report.
     */
    public void clear() {
        this.task = null;
    }
}
