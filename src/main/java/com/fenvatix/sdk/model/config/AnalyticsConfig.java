/*
 * Wraps the analytics package's config and reads its trackers, a uid and a nested init config from
 * it.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

import java.util.ArrayList;
import java.util.List;

import analytics.EventHandler;

public class AnalyticsConfig {

    /**
     * Written fully qualified because this class has the same simple name.
     */
    private analytics.AnalyticsConfig analyticsInitConfig;

    public AnalyticsConfig(analytics.AnalyticsConfig analyticsInitConfig) {
        this.analyticsInitConfig = analyticsInitConfig;
    }

    public List<EventHandler> getProviders() {
        // Returns a fresh copy, or null rather than an empty list when no config is held.
        return analyticsInitConfig != null ? new ArrayList<>(analyticsInitConfig.getTrackers()) : null;
    }

    public String getAppsflyerId() {
        return analyticsInitConfig.getAppsFlyerUid();
    }

    public ValnoraInitConfig getValnoraInitConfig() {
        return analyticsInitConfig.getValnoraInitConfig();
    }

}
