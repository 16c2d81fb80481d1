/*
 * Lays out three 40 by 10 children in a FlowLayout exactly 100 pixels wide, then checks their
 * positions, once left-to-right and once right-to-left. layOut builds, measures and lays out the
 * view, and each test only reads the results.
 */
package com.lanlemex.starz.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cast dialog's language choices wrap into rows, from the right in right-to-left layouts. */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private FlowLayout layOut(int direction) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout flow = new FlowLayout(activity, null);
        flow.setLayoutDirection(direction);
        for (int i = 0; i < 3; i++) {
            View child = new View(activity);
            child.setLayoutParams(new ViewGroup.MarginLayoutParams(40, 10));
            flow.addView(child);
        }
        // The width is exact and the height unspecified, so the measured height is what the rows
        // need. Two children take 80 of the 100 pixels, and a third would need 120, so it wraps to
        // a second row.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        return flow;
    }

    @Test
    public void childrenThatDoNotFitStartANewRow() {
        FlowLayout flow = layOut(View.LAYOUT_DIRECTION_LTR);
        // Two rows of height 10 make 20. The second child starts at 40, right after the first. The
        // third starts the new row at left 0 and top 10.
        assertEquals(20, flow.getMeasuredHeight());
        assertEquals(40, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(10, flow.getChildAt(2).getTop());
    }

    @Test
    public void rightToLeftRowsStartAtTheRight() {
        FlowLayout flow = layOut(View.LAYOUT_DIRECTION_RTL);
        // Right to left, the first child ends at the right edge, so its left is 100 - 40 = 60. The
        // second sits at 20. The wrapped third starts its row at 60 again.
        assertEquals(60, flow.getChildAt(0).getLeft());
        assertEquals(20, flow.getChildAt(1).getLeft());
        assertEquals(60, flow.getChildAt(2).getLeft());
    }
}
