package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records what reaches Firebase Analytics' API (events, screens, user properties), which keeps
 * nothing that can be read back here (no Firebase project is set up, so it collects nothing).
 */
@Implements(FirebaseAnalytics.class)
public class ShadowFirebaseAnalytics {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected void logEvent(String name, Bundle params) {
        calls.add("event " + name);
    }

    @Implementation
    protected void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        calls.add("screen " + screenName);
    }

    @Implementation
    protected void setUserProperty(String name, String value) {
        calls.add("user " + name + "=" + value);
    }

    @Implementation
    protected void resetAnalyticsData() {
        calls.add("reset");
    }
}
