/*
 * Animates a progress bar's progress property from its current value to a target over one second,
 * slowing near the end. Each call starts a new animator.
 */
package app.util2;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public final class ProgressAnimator {
	public static final ProgressAnimator INSTANCE = new ProgressAnimator();

	public static void animateProgress(ProgressBar progressBar, int targetProgress) {
		ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", targetProgress);
		animator.setDuration(1000); // Duration of the animation in milliseconds
		animator.setInterpolator(new DecelerateInterpolator());
		animator.start();
	}
}
