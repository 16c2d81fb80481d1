/*
 * Grows a view to 110% of its size while it has focus and returns it to 100% when focus leaves,
 * but only when animateOnFocus is set. It does this by running one animator for each axis. Each
 * animator moves from the view's current scale to an absolute target. Its duration is read from an
 * integer resource on every call.
 */
package focus;

import android.animation.ObjectAnimator;
import android.view.View;

import app.resources2.IntegerResources;

public final class FocusScaleListener implements View.OnFocusChangeListener {

    public final View view;

    public final boolean animateOnFocus;

    public FocusScaleListener(View view, boolean animateOnFocus) {
        this.view = view;
        this.animateOnFocus = animateOnFocus;
    }

    public final void animateScaleX(float factor) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleX", factor);
        anim.setDuration(
                view.getContext().getResources().getInteger(IntegerResources.short_animation_time));
        anim.start();
    }

    public final void animateScaleY(float factor) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "scaleY", factor);
        anim.setDuration(
                view.getContext().getResources().getInteger(IntegerResources.short_animation_time));
        anim.start();
    }

    @Override
    public void onFocusChange(View v, boolean isFocus) {
        // The factor is an absolute target, not a multiplier, so two focus gains in a row still
        // end at 1.1 rather than 1.21.
        float factor = isFocus ? 1.1f : 1.0f;
        if (animateOnFocus) {
            animateScaleX(factor);
            animateScaleY(factor);
        }
    }
}
