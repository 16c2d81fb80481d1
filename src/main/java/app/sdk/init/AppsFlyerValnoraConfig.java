/*
 * The constructor creates the AnalyticsSdks helper, starts Facebook with a fixed app id and
 * registers trackers in the order Firebase, Mixpanel, Infobip. Because everything is set up there,
 * the tracker list is complete once the object exists. Each getValnoraInitConfig call builds a new
 * DevValnoraConfig. The AppsFlyer UID is read from the SDK on every request, and the tag passed to
 * setTag is discarded.
 */
package app.sdk.init;

import android.app.Application;

import analytics.AnalyticsConfig;
import analytics.EventHandler;
import app.analytics.AnalyticsSdks;
import app.tracking.FirebaseTracker;
import app.tracking.InfobipMessaging;
import app.tracking.MixpanelTracker;
import app.zenravo.DevValnoraConfig;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wires Firebase, Mixpanel and Infobip trackers, reports the AppsFlyer UID and gives Valnora the
 * dev config.
 */
public final class AppsFlyerValnoraConfig implements AnalyticsConfig {
    public final AnalyticsSdks sdkProvider;
    public final Application application;
    /**
     * getTrackers hands out this list itself, so changes made by callers are seen by later
     * callers.
     */
    public List<EventHandler> trackers = new ArrayList();

    public AppsFlyerValnoraConfig(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        // Must exist before the trackers are added, because the Mixpanel tracker takes its
        // Mixpanel instance from it.
        this.sdkProvider = new AnalyticsSdks(application);
        this.sdkProvider.initFacebook("YOUR_APP_ID_1");
        trackers.add(new FirebaseTracker(application));
        trackers.add(new MixpanelTracker(sdkProvider.getMixpanel()));
        trackers.add(new InfobipMessaging(application));
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public ValnoraInitConfig getValnoraInitConfig() {
        return new DevValnoraConfig();
    }

    @Override
    public String getAppsFlyerUid() {
        // No caching: the SDK is asked each time. A null result throws instead of being returned.
        String appsFlyerUID = this.sdkProvider.getAppsFlyer().getAppsFlyerUID(this.application);
        Intrinsics.checkNotNullExpressionValue(appsFlyerUID, "sdkProvider.appsFlyerSdk…AppsFlyerUID(application)");
        return appsFlyerUID;
    }

    @Override
    public List<EventHandler> getTrackers() {
        return this.trackers;
    }
}
