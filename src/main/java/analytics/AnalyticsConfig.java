package analytics;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

import java.util.List;

/**
 * The analytics set-up a build chooses: its services (trackers), the AppsFlyer id and the Valnora
 * set-up. The SDK tags it with the user's country once that is known.
 */
public interface AnalyticsConfig {

    void setTag(String tag);

    ValnoraInitConfig getValnoraInitConfig();

    String getAppsFlyerUid();

    List<EventHandler> getTrackers();
}
