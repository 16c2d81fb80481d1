package com.fenvatix.sdk.player2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lanlemex.shoq.R;

/**
 * Draws nothing itself. It computes a text size and cue box and hands them to the listener.
 */
public final class StarzSubtitleLayout extends View {

    private static final int SIZE_MODE_PIXELS = 2;

    /**
     * 0 scales text by the padded height, 2 treats textSizeFraction as pixels, and other values
     * scale by parentWidth minus parentHeight.
     */
    public int sizeMode = 0;

    /**
     * Default fraction of the reference size. Example: a 1080 px reference gives about 57.6 px
     * text.
     */
    public float textSizeFraction = 0.0533f;

    public boolean enabled = true;
    /**
     * Passed to the renderer as bottomPaddingFraction.
     */
    public float marginFraction = 0.08f;
    public StarzSubtitleLayout.SubtitleRenderer listener;

    public StarzSubtitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read style attributes
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.StarzSubtitleLayout,
                0, 0);

        if (a!=null) {
            // The style attribute overrides the fraction, with the same default when it is absent.
            textSizeFraction = a.getFloat(R.styleable.StarzSubtitleLayout_subtitle_text_size, 0.0533f);
            a.recycle();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        final int parentHeight = getTop();
        final int parentWidth = getBottom();

        // The cue box is the view's bounds in parent coordinates minus its padding.
        final int left = getLeft() + getPaddingLeft();
        final int top = getTop() + getPaddingTop();
        final int right = getRight() - getPaddingRight();
        final int bottom = getBottom() - getPaddingBottom();

        if (bottom <= top || right <= left) {
            // There is no space in which subtitles can be rendered.
            return;
        }

        float textSize;
        if (sizeMode == SIZE_MODE_PIXELS) {
            textSize = textSizeFraction;
        } else {
            int baseRefSize = sizeMode == 0 ? bottom - top : parentWidth - parentHeight;
            textSize = textSizeFraction * baseRefSize;
        }
        // Also catches a zero fraction, so the renderer never gets a non-positive size.
        if (textSize <= 0) {
            // Text has no height.
            return;
        }

        // Without a listener nothing is drawn.
        if (listener != null) {
            listener.render(
                    textSize,
                    marginFraction,
                    canvas,
                    left,
                    top,
                    right,
                    bottom
            );
        }
    }



    public void setListener(StarzSubtitleLayout.SubtitleRenderer listener) {
        this.listener = listener;
    }

    /**
     * Renders subtitles onto a {@link Canvas} of a {@link StarzSubtitleLayout}.
     */
    public interface SubtitleRenderer {


        /**
         * Renders subtitles into the specified {@link Canvas} within the given cue box.
         *
         * @param textSize              The text size, in pixels.
         * @param bottomPaddingFraction The margin fraction of the layout.
         * @param canvas                The canvas into which to render the subtitles.
         * @param cueBoxLeft            The left position of the enclosing cue box.
         * @param cueBoxTop             The top position of the enclosing cue box.
         * @param cueBoxRight           The right position of the enclosing cue box.
         * @param cueBoxBottom          The bottom position of the enclosing cue box.
         */
        void render(
            float textSize,
            float bottomPaddingFraction,
            Canvas canvas,
            int cueBoxLeft,
            int cueBoxTop,
            int cueBoxRight,
            int cueBoxBottom);
    }



}
