package app.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Listener for a clicked item; index is nullable and may be absent, so implementations must not
 * assume a position.
 */
public interface OnItemClickListener<T>  {
    void onItemClicked(@NotNull T item, @Nullable Integer index);

    // The one-argument call of the Kotlin callers (the index left to its default).
    default void onItemClicked(T item) {
        DefaultImpls.onItemClicked$default(this, item, null, 2, null);
    }

    // Default-argument support: index falls back to 0 when bit 2 of the mask is set.
    final class DefaultImpls {
        public static void onItemClicked$default(OnItemClickListener listener, Object item, Integer index, int mask, Object superCall) {
            // Any non-null superCall always throws; only null is accepted.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onItemClicked");
            }
            // Mask 2 discards the passed index, even null, and sends 0; mask 0 forwards index
            // unchanged.
            listener.onItemClicked(item, (mask & 2) != 0 ? Integer.valueOf(0) : index);
        }

        // The name episodes.EpisodeViewHolder calls it by.
        public static void onItemClickedWithDefaults(OnItemClickListener listener, Object item, Integer index, int mask, Object superCall) {
            onItemClicked$default(listener, item, index, mask, superCall);
        }
    }
}
