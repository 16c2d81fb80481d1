/*
 * The constructor builds AnalyticsSdks, starts Facebook with a fixed app id and adds Firebase then
 * Infobip trackers, so the list is final once the object is constructed. Each getValnoraInitConfig
 * call returns a new EntertainmentValnoraConfig. getAppsFlyerUid gives a constant empty string
 * rather than asking the SDK, and setTag ignores its argument.
 */
package app.sdk.init;

import android.app.Application;

import analytics.AnalyticsConfig;
import analytics.EventHandler;
import app.analytics.AnalyticsSdks;
import app.tracking.FirebaseTracker;
import app.tracking.InfobipMessaging;
import app.zenravo.EntertainmentValnoraConfig;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds only Firebase and Infobip trackers, with no Mixpanel, and gives Valnora the entertainment
 * config.
 */
public final class ValnoraOnlyConfig implements AnalyticsConfig {
    public final AnalyticsSdks sdkProvider;
    public final Application application;
    /**
     * getTrackers returns this list itself rather than a copy, so a caller's changes affect every
     * later caller.
     */
    public List<EventHandler> trackers = new ArrayList();

    public ValnoraOnlyConfig(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.sdkProvider = new AnalyticsSdks(application);
        this.sdkProvider.initFacebook("YOUR_APP_ID_2");
        trackers.add(new FirebaseTracker(application));
        trackers.add(new InfobipMessaging(application));
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public ValnoraInitConfig getValnoraInitConfig() {
        return new EntertainmentValnoraConfig();
    }

    @Override
    public String getAppsFlyerUid() {
        // Always the same empty string; sdkProvider is not consulted.
        return "";
    }

    @Override
    public List<EventHandler> getTrackers() {
        return this.trackers;
    }
}
