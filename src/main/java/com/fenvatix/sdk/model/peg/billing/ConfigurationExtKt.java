package com.fenvatix.sdk.model.peg.billing;

import app.collections.m_2;

import kd.n_2;
import kd.o_2;

public final class ConfigurationExtKt {

    /**
     * Type-strict: a stored "true" string yields null, not TRUE.
     */
    public static final Boolean getBooleanProperty(Configuration configuration, String key) {
        m_2.f(configuration, "<this>");
        Object property = configuration.getProperty(key);
        return property instanceof Boolean ? (Boolean) property : null;
    }

    /**
     * The key is the plan name plus "_concurrency"; for example, plan "premium" reads
     * "premium_concurrency".
     */
    public static final Integer getConcurrency(Configuration configuration, String planName) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        return getIntegerProperty(configuration, planName.concat("_concurrency"));
    }

    /**
     * Any Number is accepted and narrowed with intValue, so 2.7 gives 2 and 4294967297L wraps to
     * 1. A numeric string gives null.
     */
    public static final Integer getIntegerProperty(Configuration configuration, String key) {
        m_2.f(configuration, "<this>");
        Object property = configuration.getProperty(key);
        Number number = property instanceof Number ? (Number) property : null;
        return number != null ? Integer.valueOf(number.intValue()) : null;
    }

    public static final String getStringProperty(Configuration configuration, String key) {
        m_2.f(configuration, "<this>");
        Object property = configuration.getProperty(key);
        return property instanceof String ? (String) property : null;
    }

    /**
     * Falls back to the four-client default when the key is absent or holds a non-string, so the
     * result is never null.
     */
    public static final String getSupportedClients(Configuration configuration, String planName) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        String supportedClients = getStringProperty(configuration, planName + "_supportedClients");
        if (supportedClients == null) {
            supportedClients = "Mobile,Tablet,TV,Desktop";
        }
        return supportedClients;
    }

    /**
     * Absent or non-Boolean values count as supported.
     */
    public static final boolean isCastSupported(Configuration configuration, String planName) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        Boolean booleanProperty = getBooleanProperty(configuration, planName + "_castSupported");
        return booleanProperty != null ? booleanProperty.booleanValue() : true;
    }

    /**
     * For example, plan "basic" with suffix "ar" reads "basic_display_name_ar". A null suffix
     * becomes the text "null".
     */
    public static final String getPlanDisplayName(Configuration configuration, String planName, String suffix) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        return getStringProperty(configuration, planName + "_display_name_" + suffix);
    }

    public static final boolean isClientSupported(Configuration configuration, String planName, String clientName) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        m_2.f(clientName, "clientName");
        String it = getSupportedClients(configuration, planName);
        if (it == null) {
            return true;
        }
        // When n_2.v accepts the string, it is dropped and every client counts as supported.
        if (n_2.v(it)) {
            it = null;
        }
        return it == null || o_2.u0(it, new String[]{","}, false, 0, 6, null).contains(clientName);
    }

    public static final boolean isDesktopSupported(Configuration configuration, String planName) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        return isClientSupported(configuration, planName, "Desktop");
    }

    public static final boolean isMobileSupported(Configuration configuration, String planName) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        return isClientSupported(configuration, planName, "Mobile");
    }

    public static final boolean isTVSupported(Configuration configuration, String planName) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        return isClientSupported(configuration, planName, "TV");
    }

    public static final boolean isTabletSupported(Configuration configuration, String planName) {
        m_2.f(configuration, "<this>");
        m_2.f(planName, "planName");
        return isClientSupported(configuration, planName, "Tablet");
    }
}
