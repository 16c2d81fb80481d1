package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.init.ValnoraInitConfig;

import java.util.ArrayList;
import java.util.List;

import analytics.EdgeSpacingDecoration;
import analytics.EventHandler;

/**
 * Both getters below require a non-null init config, or they throw NullPointerException.
 */
public class AnalyticsConfig {

    private EdgeSpacingDecoration analyticsInitConfig;

    public AnalyticsConfig(EdgeSpacingDecoration analyticsInitConfig) {
        this.analyticsInitConfig = analyticsInitConfig;
    }

    /**
     * Returns a fresh copy that callers may change, or null when no init config is set.
     */
    public List<EventHandler> getProviders() {
        return analyticsInitConfig != null ? new ArrayList<>(analyticsInitConfig.getProviders()) : null;
    }

    public String getAppsflyerId() {
        return analyticsInitConfig.getAppsflyerId();
    }

    public ValnoraInitConfig getValnoraInitConfig() {
        return analyticsInitConfig.getValnoraInitConfig();
    }

}
