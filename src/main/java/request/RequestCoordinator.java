/*
 * Coordinates a primary request and a thumbnail request. It acts as their Coordinator and, as a
 * Request2, as a child of an optional parent. Each child's state is tracked under the shared lock.
 * begin, pause and clear drive both children, while the child callbacks update the states and
 * forward only primary results upward. The coordinator's own running, complete and cleared status
 * is the primary's. setRequests must run before any method that calls into a child, or those calls
 * throw NullPointerException.
 */
package request;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/**
 * Runs a thumbnail request next to a primary request, both guarded by one shared lock.
 */
public class RequestCoordinator implements Coordinator, Request2 {

    @Nullable
    public final Coordinator parent;
    public final Object requestLock;
    public volatile Request2 primary;
    public volatile Request2 thumb;
    @GuardedBy("requestLock")
    public boolean beginning;

    @GuardedBy("requestLock")
    public RequestState primaryState = RequestState.CLEARED;
    @GuardedBy("requestLock")
    public RequestState thumbState = RequestState.CLEARED;

    public RequestCoordinator(Object requestLock, @Nullable Coordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }


    public void setRequests(Request2 primary, Request2 thumb) {
        this.primary = primary;
        this.thumb = thumb;
    }

    @Override
    public boolean canSetImage(Request2 request) {
        synchronized (requestLock) {
            // A thumbnail may set its image only until the primary succeeds. Once primaryState is
            // SUCCESS, only a request equal to primary passes this check. The parent can veto
            // either request.
            return parentCanSetImage() && (request.equals(primary) || primaryState != RequestState.SUCCESS);
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (requestLock) {
            return thumb.isAnyResourceSet() || primary.isAnyResourceSet();
        }
    }

    @Override
    public void begin() {
        synchronized (requestLock) {
            beginning = true;
            try {
                // The thumbnail starts first. It is skipped if the primary has already succeeded
                // or the thumbnail is already running.
                if (primaryState != RequestState.SUCCESS && thumbState != RequestState.RUNNING) {
                    thumbState = RequestState.RUNNING;
                    thumb.begin();
                }
                // beginning is checked again here because the lock is reentrant. If thumb.begin()
                // calls clear() on this coordinator on the same thread, beginning is now false,
                // and the primary is not started.
                if (beginning && primaryState != RequestState.RUNNING) {
                    primaryState = RequestState.RUNNING;
                    primary.begin();
                }
            } finally {
                beginning = false;
            }
        }
    }

    @Override
    public void clear() {
        synchronized (requestLock) {
            beginning = false;
            primaryState = RequestState.CLEARED;
            thumbState = RequestState.CLEARED;
            thumb.clear();
            primary.clear();
        }
    }

    @Override
    public void onRequestSuccess(Request2 request) {
        synchronized (requestLock) {
            // A thumbnail success only records its state; the parent hears only about successes of
            // the primary.
            if (request.equals(thumb)) {
                thumbState = RequestState.SUCCESS;
                return;
            }
            primaryState = RequestState.SUCCESS;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
            // After the primary succeeds, an unfinished thumbnail is cleared. A thumbnail whose
            // state is already complete is left as is.
            if (!thumbState.isComplete()) {
                thumb.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request2 request) {
        synchronized (requestLock) {
            // Any request other than the primary is taken to be the thumbnail. Its failure is
            // recorded but not passed to the parent, and primaryState is untouched.
            if (!request.equals(primary)) {
                thumbState = RequestState.FAILED;
                return;
            }
            primaryState = RequestState.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyStatusChanged() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanNotifyCleared() {
        return parent == null || parent.canNotifyCleared(this);
    }

    @GuardedBy("requestLock")
    public final boolean parentCanSetImage() {
        return parent == null || parent.canSetImage(this);
    }

    @Override
    public Coordinator getRoot() {
        synchronized (requestLock) {
            // Walks up the parent chain; a coordinator without a parent is its own root.
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public void pause() {
        synchronized (requestLock) {
            // Only children whose state is not complete are paused; a finished child keeps its
            // state.
            if (!thumbState.isComplete()) {
                thumbState = RequestState.PAUSED;
                thumb.pause();
            }
            if (!primaryState.isComplete()) {
                primaryState = RequestState.PAUSED;
                primary.pause();
            }
        }
    }

    @Override
    public boolean canNotifyCleared(Request2 request) {
        synchronized (requestLock) {
            // Clearing is reported only for the primary, and never while it is paused.
            return parentCanNotifyCleared() && request.equals(primary) && primaryState != RequestState.PAUSED;
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request2 request) {
        synchronized (requestLock) {
            // Status changes are reported only for the primary, never while it is paused, and only
            // when neither child has a resource set.
            return parentCanNotifyStatusChanged() && request.equals(primary) && primaryState != RequestState.PAUSED
                    && !isAnyResourceSet();
        }
    }

    @Override
    public boolean isEquivalentTo(Request2 other) {
        // Not synchronized: it reads the volatile child fields directly and compares them pairwise
        // with isEquivalentTo, where a null child matches only a null child. Any Request2 that is
        // not a RequestCoordinator is never equivalent.
        if (other instanceof RequestCoordinator) {
            RequestCoordinator requestCoordinator = (RequestCoordinator) other;
            return (primary == null ? requestCoordinator.primary == null : primary.isEquivalentTo(requestCoordinator.primary))
                    && (thumb == null ? requestCoordinator.thumb == null : thumb.isEquivalentTo(requestCoordinator.thumb));
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        synchronized (requestLock) {
            return primaryState == RequestState.RUNNING;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (requestLock) {
            return primaryState == RequestState.SUCCESS;
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (requestLock) {
            return primaryState == RequestState.CLEARED;
        }
    }
}
