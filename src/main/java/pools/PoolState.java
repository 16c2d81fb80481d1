package pools;

import androidx.annotation.NonNull;

/**
 * Tracks whether an object maintained by the pool has been released back to the pool.
 */
public abstract class PoolState {

    @NonNull
    public static PoolState create() {
        return new DefaultPoolState();
    }

    public abstract void setReleased(boolean released);

    public abstract void throwIfReleased();

    public static class DefaultPoolState extends PoolState {
        /**
         * volatile so a release on one thread is seen by throwIfReleased on another without
         * locking.
         */
        public volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void throwIfReleased() {
            // Throws only between setReleased(true) and the next setReleased(false).
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
