package app.interceptors;

import okhttp3.Interceptor;

/**
 * An extra OkHttp interceptor that ApiClient adds to the clients it builds, when one is set.
 */
public final class InterceptorProvider {

    private InterceptorProvider() {
    }

    public static final class Holder {

        private static Interceptor interceptor;

        private Holder() {
        }

        public static synchronized void set(Interceptor value) {
            interceptor = value;
        }

        /**
         * The interceptor set, or null.
         */
        public static synchronized Interceptor get() {
            return interceptor;
        }
    }
}
