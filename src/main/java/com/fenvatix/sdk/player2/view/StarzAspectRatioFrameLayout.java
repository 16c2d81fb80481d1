package com.fenvatix.sdk.player2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class StarzAspectRatioFrameLayout extends FrameLayout {

    /**
     * {@value #RESIZE_MODE_FIT} - Either the width or height is decreased to obtain the desired
     * aspect ratio. Also used for any unknown resize mode.
     */
    private static final int RESIZE_MODE_FIT = 0;
    /** {@value #RESIZE_MODE_FIXED_WIDTH} - The width is fixed and the height is increased or
     * decreased to obtain the desired aspect ratio. */
    private static final int RESIZE_MODE_FIXED_WIDTH = 1;

    /** {@value #RESIZE_MODE_FIXED_HEIGHT} - The height is fixed and the width is increased or
     * decreased to obtain the desired aspect ratio. */
    private static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    /** {@value #RESIZE_MODE_FILL} - The view is not resized. */
    private static final int RESIZE_MODE_FILL = 3;
    /**
     * {@value #RESIZE_MODE_ZOOM} - Either the width or height is increased to obtain the desired
     * aspect ratio.
     */

    private static final int RESIZE_MODE_ZOOM = 4;

    /** Deviation from the desired aspect ratio below which no resizing is done. */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    public int resizeMode;
    public float aspectRatio;
    public boolean adjusted;

    public StarzAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        resizeMode = RESIZE_MODE_FIT;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero or negative ratio means no ratio is set, so the frame keeps the size its parent
        // measured.
        if (resizeMode == RESIZE_MODE_FILL || aspectRatio <= 0) {
            // Fill mode or aspect ratio not set.
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / (float) height;
        // A positive value means the wanted ratio is wider than the view. Example: 16:9 (1.778) in
        // a 1000x1000 view gives 1.778 / 1.0 - 1 = 0.778.
        float aspectDiff = aspectRatio / viewAspectRatio - 1;
        // Within 1% the measured size is kept, so rounding noise never triggers a second pass.
        if (Math.abs(aspectDiff) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            return;
        }

        switch (resizeMode) {
            // Unknown modes fall through to fit, which shrinks one side. In the example, height
            // becomes 1000 / 1.778 = 562.
            case RESIZE_MODE_FIT:
            default:
                if (aspectDiff > 0) {
                    height = (int) (width / aspectRatio);
                } else {
                    width = (int) (height * aspectRatio);
                }
                // Only fit and zoom set this flag, and nothing here clears it once set.
                adjusted = true;
                break;
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / aspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * aspectRatio);
                break;
            // Zoom grows one side instead, so content overflows the other. In the example, width
            // becomes 1000 * 1.778 = 1777.
            case RESIZE_MODE_ZOOM:
                if (aspectDiff > 0) {
                    width = (int) (height * aspectRatio);
                } else {
                    height = (int) (width / aspectRatio);
                }
                adjusted = true;
                break;
        }

        // A second measure pass forces the corrected size on the children exactly.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    /**
     * A layout is requested only on a real change, so repeating the same ratio costs nothing.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;

            requestLayout();
        }
    }

    public boolean isAdjusted(){
        return adjusted;
    }

    public int getResizeMode(){
        return resizeMode;
    }
}
