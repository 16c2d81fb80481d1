/*
 * Builds object pools that fall back to a factory when empty and run a resetter on release.
 * SimplePool wraps any androidx Pool, creating objects on a miss. For Poolable objects it flips
 * their ReleaseGuard, cleared on acquire and set on release. Helpers supply synchronized pools,
 * including one that empties lists on release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    /**
     * A single shared resetter that leaves objects unchanged, reused for every element type.
     */
    public static final Resetter<Object> NO_OP;

    static {
        NO_OP = new Resetter<Object>() {
            @Override
            public void reset(@NonNull Object object) {

            }
        };
    }

    @NonNull
    public static <T extends Poolable> Pool<T> createPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory) {
        return FactoryPools.createPoolWithResetter(pool, factory, noOpResetter());
    }

    @NonNull
    public static <T> Pool<T> createPoolWithResetter(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new SimplePool<>(pool, factory, resetter);
    }

    @NonNull
    public static <T> Resetter<T> noOpResetter() {
        // The unchecked cast holds for any T because NO_OP never reads its argument.
        return (Resetter<T>)FactoryPools.NO_OP;
    }

    public static interface Factory<T> {
        T create();
    }

    public static interface Poolable {
        @NonNull
        ReleaseGuard getReleaseGuard();
    }

    public static interface Resetter<T> {
        void reset(@NonNull T object);
    }

    public static final class SimplePool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Pool<T> pool;
        public final Resetter<T> resetter;

        public SimplePool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            super();
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override  // androidx.core.util.Pools$Pool
        public T acquire() {
            // Reuses a pooled object when one is available; only when the backing pool returns
            // null does the factory build a new one.
            Object object = this.pool.acquire();
            if(object == null) {
                object = this.factory.create();
                if(Log.isLoggable("FactoryPools", 2)) {
                    new StringBuilder().append("Created new ").append(object.getClass());
                }
            }
            // Clearing the released flag lets checkNotReleased pass while the caller holds the
            // object.
            if(object instanceof Poolable) {
                ((Poolable)object).getReleaseGuard().setReleased(false);
            }
            return (T)object;
        }

        @Override  // androidx.core.util.Pools$Pool
        public boolean release(@NonNull T object) {
            // The flag is set before resetting, so later use of the released object fails
            // checkNotReleased. The result is the backing pool's: false when it is already full
            // and the object is dropped.
            if(object instanceof Poolable) {
                ((Poolable)object).getReleaseGuard().setReleased(true);
            }
            this.resetter.reset(object);
            return this.pool.release(object);
        }
    }

    @NonNull
    public static <T extends Poolable> androidx.core.util.Pools.Pool<T> createSynchronizedPool(int size, @NonNull Factory<T> factory) {
        return createPool(new SynchronizedPool<>(size), factory);
    }

    @NonNull
    public static <T> androidx.core.util.Pools.Pool<List<T>> createDefaultListPool() {
        // The default list pool keeps up to 20 idle lists.
        return createListPool(20);
    }

    @NonNull
    public static <T> androidx.core.util.Pools.Pool<List<T>> createListPool(int size) {
        return createPoolWithResetter(new SynchronizedPool<>(size), new Factory<List<T>>() {
            @NonNull
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            // Clearing on release means every list handed out by acquire starts empty.
            @Override
            public void reset(@NonNull List<T> list) {
                list.clear();
            }
        });
    }
}
