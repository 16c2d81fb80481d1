package app.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Same contract as OnItemClickListener under another method name; index may be null.
 */
public interface OnClickItemListener<T>  {
    void onClickItem(@Nullable T item, @Nullable Integer index);

    // The one-argument call of the Kotlin callers (the index left to its default).
    default void onClickItem(T item) {
        DefaultImpls.onClickItem$default(this, item, null, 2, null);
    }

    // Default-argument support: index falls back to 0 when bit 2 of the mask is set.
    final class DefaultImpls {
        public static void onClickItem$default(OnClickItemListener listener, Object item, Integer index, int mask, Object superCall) {
            // Any non-null superCall always throws; only null is accepted.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onClickItem");
            }
            // Mask 2 discards the passed index, even null, and sends 0; mask 0 forwards index
            // unchanged.
            listener.onClickItem(item, (mask & 2) != 0 ? Integer.valueOf(0) : index);
        }
    }
}
