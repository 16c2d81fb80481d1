package app.episodes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import kotlin.jvm.internal.Intrinsics;

public final class ViewInflationKt {
    /**
     * Inflates with the parent's context and layout params but does not attach. The caller,
     * usually a RecyclerView, adds the view.
     */
    public static final View inflate(ViewGroup viewGroup, @LayoutRes int layoutRes) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(layoutRes, this, false)");
        return inflate;
    }
}
