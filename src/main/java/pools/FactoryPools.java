package pools;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for creating common {@link androidx.core.util.Pools.Pool} implementations.
 */
public final class FactoryPools {

    /**
     * Wraps the given pool with a pool that will create new instances with the given factory.
     *
     * @param pool a pool to wrap
     * @param factory a factory which will be used to allocate new instances
     * @param <T> The type of data this pool will contain
     */
    @NonNull
    public static <T extends Poolable> Pools.Pool<T> wrapPool(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory) {
        // Uses the no-op resetter, so released objects go back to the pool with their state
        // untouched.
        return createPool(pool, factory, FactoryPools.<T>getNoOpResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> createPool(
            @NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    /**
     * The unchecked cast holds because the no-op resetter never touches its argument, so one
     * instance serves every T.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) noOpResetter;
    }

    /**
     * Wraps a new {@link Pools.SynchronizedPool} with a pool that will create
     * new instances using the given {@link Factory}.
     */
    @NonNull
    public static <T extends Poolable>  Pools.Pool<T> createSynchronizedPool(int size,
                                                                            @NonNull Factory<T> factory) {
        // size caps only how many idle instances are kept. acquire still creates new ones through
        // the factory when the pool is empty.
        return wrapPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Returns a synchronized ArrayList Pool
     */
    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool(){
        return createListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int poolSize) {
        // Lists are cleared on release, so every list handed out by acquire is empty, whether
        // fresh or reused.
        return FactoryPools.createPool(new Pools.SynchronizedPool<>(poolSize),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> obj) {
                        obj.clear();
                    }
                });
    }

    /**
     * Creates new instances for a pool.
     *
     * @param <T> The type of the items managed by the pool.
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * A callback that is invoked when an item is returned to the pool. This can be used to reset
     * the state of the object.
     *
     * @param <T> The type of the item that needs to be reset.
     */
    public interface Resetter<T> {
        void reset(@NonNull T object);
    }

    /**
     * Interface for pooled object. Its pool state is marked as released when the object goes back
     * to the pool and as not released when it is acquired.
     */
    public interface Poolable {
        @NonNull
        PoolState getPoolState();
    }

    /**
     * A noop Resetter used by default for objects that do not really need to be reset.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    /**
     * Implementation of {@link androidx.core.util.Pools.Pool} that wraps another pool and allocates
     * new instances as needed using the provided {@link Factory}.
     *
     * @param <T> The type of objects in the pool.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The wrapped pool returns null when empty and the factory fills the gap, so acquire
            // returns null only if the factory does.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    // The message is built but never logged.
                    new StringBuilder().append("Created new ").append(result.getClass());
                }
            }
            // Marks Poolable objects live again so throwIfReleased stops failing for the new
            // holder.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // Order is mark released, reset, then hand back. If the wrapped pool is full, release
            // returns false and the object is dropped, already reset and marked released.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getPoolState().setReleased(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
