/*
 * The constructor creates AnalyticsSdks, starts Facebook with a fixed app id and registers
 * Firebase then Infobip, so the tracker list is ready once the object exists. Each
 * getValnoraInitConfig call returns a new DevValnoraAltConfig. getAppsFlyerUid answers with an
 * empty string and never consults the SDK.
 */
package app.sdk.init;

import android.app.Application;

import analytics.AnalyticsConfig;
import analytics.EventHandler;
import app.analytics.AnalyticsSdks;
import app.tracking.FirebaseTracker;
import app.tracking.InfobipMessaging;
import app.zenravo.DevValnoraAltConfig;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adds only Firebase and Infobip trackers and gives Valnora the DevValnoraAltConfig config.
 */
public final class ValnoraAltOnlyConfig implements AnalyticsConfig {
    public final AnalyticsSdks sdkProvider;
    public final Application application;
    /**
     * Returned as is by getTrackers, so callers share and can change this one list.
     */
    public List<EventHandler> trackers = new ArrayList();

    public ValnoraAltOnlyConfig(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
        this.sdkProvider = new AnalyticsSdks(application);
        this.sdkProvider.initFacebook("YOUR_APP_ID_1");
        trackers.add(new FirebaseTracker(application));
        trackers.add(new InfobipMessaging(application));
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public ValnoraInitConfig getValnoraInitConfig() {
        return new DevValnoraAltConfig();
    }

    @Override
    public String getAppsFlyerUid() {
        // A constant empty string; sdkProvider is not consulted here.
        return "";
    }

    @Override
    public List<EventHandler> getTrackers() {
        return this.trackers;
    }
}
