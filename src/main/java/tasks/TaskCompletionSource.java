package tasks;

/**
 * Producer side of a {@link Task2}: completes the task with a result, an error or a cancellation.
 * <p/>
 * Consumers can get the underlying Task2 by using {@link #getTask()}.
 */
public class TaskCompletionSource<TResult> {

    /**
     * One task per source, created eagerly. getTask always returns this same instance, so the
     * producer and all consumers share one task.
     */
    public final Task2<TResult> task = new Task2<>();

    /**
     * Cancels the Task.
     *
     * @throws IllegalStateException if the Task could not be cancelled.
     */
    public void cancel() {
        // The throwing variants only wrap the try variants. A false result means the task already
        // finished, so a second completion fails loudly.
        if (!trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    /**
     * Sets the error of the Task.
     *
     * @throws IllegalStateException if the error could not be set.
     */
    public void setError(Exception error) {
        if (!trySetError(error)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    /**
     * Sets the result of the Task.
     *
     * @throws IllegalStateException if the result could not be set.
     */
    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    /**
     * Gets the Task associated with this TaskCompletionSource.
     */
    public Task2<TResult> getTask() {
        return task;
    }

    /**
     * Attempts to transition the Task into a cancelled state.
     *
     * @return true if the Task was successfully transitioned to the cancelled state, false
     * otherwise.
     */
    public boolean trySetCancelled() {
        // All three attempts forward to the task. Whichever succeeds first fixes the outcome, and
        // later attempts return false.
        return task.trySetCancelled();
    }

    /**
     * Attempts to transition the Task into an error state.
     *
     * @return true if the Task was successfully transitioned to the error state, false otherwise.
     */
    public boolean trySetError(Exception error) {
        return task.trySetError(error);
    }

    /**
     * Attempts to transition the Task into a completed state.
     *
     * @return true if the Task was successfully transitioned to the completed state, false
     * otherwise.
     */
    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }
}
