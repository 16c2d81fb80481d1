/*
 * Models the authentication screen's states as a closed set of subclasses: Idle, Loading with a
 * flag, and SuccessSignup with an optional account status. Loading and SuccessSignup compare by
 * value, so two states holding equal data are equal. These states reach observers wrapped in the
 * ConsumableEvent exposed by AuthViewModel.
 */
package auth.login;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AuthState {

    public static final class Idle extends AuthState {
        /**
         * Idle carries no data, so this one shared instance stands for it.
         */
        public static final Idle INSTANCE = new Idle();

        public Idle() {
            super(null);
        }
    }

    public static final class Loading extends AuthState {
        public final boolean loading;

        public Loading(boolean loading) {
            super(null);
            this.loading = loading;
        }

        public final boolean getLoading() {
            return this.loading;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Loading)) {
                return false;
            }
            return this.loading == ((Loading) obj).loading;
        }

        /**
         * Equal flags give equal hashes: 1 for true and 0 for false.
         */
        @Override
        public int hashCode() {
            boolean value = this.loading;
            if (value) {
                return 1;
            }
            return value ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Loading(isLoading=" + this.loading + ')';
        }
    }

    public static final class SuccessSignup extends AuthState {
        public final String accountStatus;

        public SuccessSignup(String accountStatus) {
            super(null);
            this.accountStatus = accountStatus;
        }

        public final String getAccountStatus() {
            return this.accountStatus;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SuccessSignup)) {
                return false;
            }
            // The comparison is null-safe, so two instances with a null status are equal.
            return Intrinsics.areEqual(this.accountStatus, ((SuccessSignup) obj).accountStatus);
        }

        @Override
        public int hashCode() {
            String str = this.accountStatus;
            // A null status hashes to 0, which keeps hashing consistent with equals.
            return str == null ? 0 : str.hashCode();
        }

        @Override
        public String toString() {
            return "SuccessSignup(accountStatus=" + this.accountStatus + ')';
        }

        /**
         * Kotlin default-argument constructor. Mask bit 1 replaces the status with null.
         */
        public SuccessSignup(String str, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : str);
        }

        /**
         * Builds a SuccessSignup with a null account status.
         */
        public SuccessSignup() {
            this(null, 1, null);
        }
    }

    public AuthState() {
    }

    /**
     * Only subclasses call this constructor, and the marker argument is ignored.
     */
    public AuthState(DefaultConstructorMarker marker) {
        this();
    }
}
