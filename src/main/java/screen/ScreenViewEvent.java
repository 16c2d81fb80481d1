package screen;

import android.app.Activity;

import app.analytics.AnalyticsEvent;

import java.lang.ref.WeakReference;

/**
 * A screen that the user sees, with the activity that shows it (held weakly).
 */
public class ScreenViewEvent extends AnalyticsEvent {

    public final WeakReference<Activity> activity;
    public final String screenName;

    public ScreenViewEvent(Activity activity, String screenName) {
        this.activity = new WeakReference<>(activity);
        this.screenName = screenName;
    }

    public WeakReference<Activity> getActivity() {
        return activity;
    }

    public String getScreenName() {
        return screenName;
    }
}
