package review;

import android.app.Activity;

import app.config.FirebaseConfigManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.fenvatix.sdk.utils.DeviceUtils;

/**
 * Wraps the Play in-app review flow, gated by device checks and a remote-config flag.
 */
public final class InAppReviewHelper {

    public final Activity activity;
    public ReviewManager reviewManager;

    public InAppReviewHelper(Activity activity) {
        this.activity = activity;
        this.reviewManager = ReviewManagerFactory.create(activity);
    }

    /**
     * Checks whether an in-app review request should be shown.
     *
     * @return true if all device checks pass and the remote flag is enabled; false otherwise.
     */
    public final boolean shouldRequestReview() {
        // && short-circuits, so the remote config is only read once every device check has passed.
        return DeviceUtils.isReviewAllowed(activity) && DeviceUtils.isReviewAvailable()
                && !DeviceUtils.isReviewBlocked(activity)
                && isInAppReviewEnabled();
    }

    public final void requestReviewIfEligible() {
        if (shouldRequestReview()) {
            requestReview();
        }
    }

    /**
     * Triggers the in-app review flow using the ReviewManager.
     */
    public final void requestReview() {
        // The flow is requested asynchronously; launching must wait for the completion callback
        // that carries the ReviewInfo.
        Task<ReviewInfo> task = reviewManager != null ? reviewManager.requestReviewFlow() : null;
        if (task != null) {
            task.addOnCompleteListener(task1 -> onReviewTaskComplete(this, task1));
        }
    }

    /**
     * Called when the review request task is completed.
     */
    public static void onReviewTaskComplete(InAppReviewHelper helper, Task<ReviewInfo> task) {
        // A failed request is dropped: nothing is launched, retried or reported.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            // Launch the review flow.
            ReviewManager reviewManager = helper.reviewManager;
            if (reviewManager != null) {
                reviewManager.launchReviewFlow(helper.activity, reviewInfo);
            }
        }
    }

    /**
     * Checks if the "in_app_review_enabled" flag is set in the remote configuration.
     *
     * @return true if the feature is enabled; false otherwise.
     */
    public final boolean isInAppReviewEnabled() {
        // A new config manager is built on every call, and the value is read from it as-is.
        return new FirebaseConfigManager(activity).getRemoteConfig().getBoolean("in_app_review_enabled");
    }
}
