/*
 * Gives callers three analytics clients built around one Application: a Facebook event logger,
 * created only after that SDK has been given an app id and initialized; the AppsFlyer shared
 * instance as the library holds it; and a Mixpanel instance for the application context.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

public final class AnalyticsSdks {

  public final Application application;
  public final Context context;

  public AnalyticsSdks(final Application application) {
    this.application = application;
    final Context context = this.application.getApplicationContext();
    this.context = context;
  }

  public final AppEventsLogger initFacebook(final String appId) {
    // The id is set before sdkInitialize runs, so initialization has it. Each call repeats both
    // steps.
    FacebookSdk.setApplicationId(appId);
    FacebookSdk.sdkInitialize(this.application);
    final AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(this.context);
    return appEventsLogger;
  }

  public final AppsFlyerLib getAppsFlyer() {
    final AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
    return appsFlyerLib;
  }

  public final MixpanelAPI getMixpanel() {
    // Mixpanel 7 is told whether to track its automatic events (app opens and the like): it does.
    final MixpanelAPI mixpanel = MixpanelAPI.getInstance(this.context, "YOUR_MIXPANEL_TOKEN", true);
    return mixpanel;
  }
}
