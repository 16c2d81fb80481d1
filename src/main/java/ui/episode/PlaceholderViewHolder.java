/*
 * Empty RecyclerView holder that only wraps a view, which must be non-null; it binds no data.
 */
package ui.episode;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderViewHolder  extends RecyclerView.ViewHolder  {

    public PlaceholderViewHolder (View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");

    }

}
