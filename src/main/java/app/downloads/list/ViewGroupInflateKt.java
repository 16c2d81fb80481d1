/*
 * Inflates a list row layout using the parent's context.
 */
package app.downloads.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class ViewGroupInflateKt {

    @NonNull
    public static final View inflateItemView(@NonNull ViewGroup parent, int layoutId) {
        // Passing attachToRoot as false applies the parent's layout params without adding the
        // view, as RecyclerView requires.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return inflate;
    }
}
