/*
 * Computes the gaps around each grid item from its adapter position, the span count and a single
 * spacing value, and mirrors left and right in right-to-left layouts.
 */
package app.util2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.fenvatix.sdk.utils.LocaleUtils;

/**
 * Custom [RecyclerView.ItemDecoration] that adds spacing to items in a grid layout.
 * Left and right item spacing is swapped for RTL lang
 */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {

	public final int spanCount;
	public final int spacing;
	public final boolean includeEdge;

	public SpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.includeEdge = includeEdge;
	}

	public final void setHorizontalOffsets(Rect outRect, int left, int right) {
		if (LocaleUtils.isRtl()) {
			outRect.left = right;
			outRect.right = left;
		} else {
			outRect.left = left;
			outRect.right = right;
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		Intrinsics.checkNotNullParameter(outRect, "outRect");
		Intrinsics.checkNotNullParameter(view, "view");
		Intrinsics.checkNotNullParameter(parent, "parent");
		Intrinsics.checkNotNullParameter(state, "state");
		int column = parent.getChildAdapterPosition(view) % spanCount; // item column
		int position = parent.getChildAdapterPosition(view); // item position
		if (includeEdge) {
			// With edges, the outer and inner gaps all equal spacing. For spanCount 3 and spacing
			// 30, the left/right offsets are 30/10, 20/20 and 10/30.
			setHorizontalOffsets(outRect, spacing - column * spacing / spanCount, (column + 1) * spacing / spanCount);

			if (position < spanCount) { // top edge
				outRect.top = spacing;
			}
			outRect.bottom = spacing; // item bottom
		} else {
			// Without edges, the outer sides get no gap. For spanCount 3 and spacing 30, the
			// offsets are 0/20, 10/10 and 20/0, and only rows after the first get a top gap.
			setHorizontalOffsets(outRect, column * spacing / spanCount, spacing - (column + 1) * spacing / spanCount);

			if (position >= spanCount) {
				outRect.top = spacing; // item top
			}
		}
	}
}
