/*
 * Tracks whether a pooled object has been returned, so code can fail fast when it uses an object
 * after release. The pool sets and clears the flag, and holders call checkNotReleased.
 */
package app.pool;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {
   
	public ReleaseGuard() {
		super();
	}
	

	@NonNull
	public static ReleaseGuard create() {
		return new ReleaseGuardImpl();
	}
	
	public abstract void checkNotReleased();
	
	public abstract void setReleased(boolean released);

	
    public static class ReleaseGuardImpl extends ReleaseGuard {
        /**
         * Volatile so a release on one thread is seen by a check on another.
         */
        public volatile boolean released;

        public ReleaseGuardImpl() {
            super();
        }

        @Override // app.pool.ReleaseGuard
        public void checkNotReleased() {
            // Throws IllegalStateException once set, until setReleased(false) runs on the next
            // acquire.
            if(this.released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override // app.pool.ReleaseGuard
        public void setReleased(boolean released) {
            this.released = released;
        }
	}

}
