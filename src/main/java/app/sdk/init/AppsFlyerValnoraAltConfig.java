/*
 * Everything is set up in the constructor: it creates the AnalyticsSdks helper, starts Facebook
 * with a fixed app id and registers Firebase then Infobip trackers, so the tracker list is
 * complete once the object exists. The remaining methods answer AnalyticsConfig queries. Each call
 * returns a new DevValnoraCopyConfig, reads the AppsFlyer UID live from the SDK, or returns the
 * tracker list itself.
 */
package app.sdk.init;

import android.app.Application;

import analytics.AnalyticsConfig;
import analytics.EventHandler;
import app.analytics.AnalyticsSdks;
import app.tracking.FirebaseTracker;
import app.tracking.InfobipMessaging;
import app.zenravo.DevValnoraCopyConfig;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Like AppsFlyerValnoraConfig, but without a Mixpanel tracker and using the DevValnoraCopyConfig
 * Valnora config.
 */
public final class AppsFlyerValnoraAltConfig implements AnalyticsConfig {
    public final AnalyticsSdks sdkProvider;
    public final Application application;
    /**
     * getTrackers returns this list itself, so a caller that adds or removes handlers changes what
     * this config reports.
     */
    public List<EventHandler> trackers = new ArrayList();

    public AppsFlyerValnoraAltConfig(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.sdkProvider = new AnalyticsSdks(application);
        this.sdkProvider.initFacebook("YOUR_APP_ID_2");
        trackers.add(new FirebaseTracker(application));
        trackers.add(new InfobipMessaging(application));
    }

    @Override
    public void setTag(String str) {
    }

    @Override
    public ValnoraInitConfig getValnoraInitConfig() {
        return new DevValnoraCopyConfig();
    }

    @Override
    public String getAppsFlyerUid() {
        // Queried on every call. checkNotNullExpressionValue throws if the SDK returns null, so
        // callers never get null.
        String appsFlyerUID = sdkProvider.getAppsFlyer().getAppsFlyerUID(application);
        Intrinsics.checkNotNullExpressionValue(appsFlyerUID, "sdkProvider.appsFlyerSdk…AppsFlyerUID(application)");
        return appsFlyerUID;
    }

    @Override
    public List<EventHandler> getTrackers() {
        return trackers;
    }
}
