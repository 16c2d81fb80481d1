/*
 * Static helpers that read typed, plan-specific values from a Configuration's property map. Each
 * typed getter reads one key through getProperty and keeps the value only if it has the expected
 * runtime type, otherwise returning null. The per-plan helpers build the key by adding a fixed
 * suffix to planName and then apply their defaults. The client checks all pass through
 * isClientSupported, which tests one name against the comma-separated supported-clients list.
 */
package com.fenvatix.sdk.model.peg.billing;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ConfigurationExtKt {

    public static final Boolean getBooleanProperty(Configuration configuration, String key) {
        // Fails fast with an exception when configuration is null; key is passed on unchecked.
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Object property = configuration.getProperty(key);
        // Only a real Boolean counts, so a string such as "true" in the map yields null.
        return property instanceof Boolean ? (Boolean) property : null;
    }

    public static final Integer getConcurrency(Configuration configuration, String planName) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        // The key is planName plus "_concurrency", so "premium" reads "premium_concurrency".
        return getIntegerProperty(configuration, planName.concat("_concurrency"));
    }

    public static final Integer getIntegerProperty(Configuration configuration, String key) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Object property = configuration.getProperty(key);
        // Accepts any Number and narrows it with intValue, so 2.9 becomes 2 and a Long above
        // Integer.MAX_VALUE wraps around; a non-number gives null.
        Number number = property instanceof Number ? (Number) property : null;
        return number != null ? Integer.valueOf(number.intValue()) : null;
    }

    public static final String getStringProperty(Configuration configuration, String key) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Object property = configuration.getProperty(key);
        return property instanceof String ? (String) property : null;
    }

    public static final String getSupportedClients(Configuration configuration, String planName) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        String supportedClients = getStringProperty(configuration, planName + "_supportedClients");
        if (supportedClients == null) {
            // Default when the key is missing or its value is not a String: all four clients count
            // as supported.
            supportedClients = "Mobile,Tablet,TV,Desktop";
        }
        return supportedClients;
    }

    public static final boolean isCastSupported(Configuration configuration, String planName) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        Boolean booleanProperty = getBooleanProperty(configuration, planName + "_castSupported");
        // A missing or non-Boolean value counts as cast supported.
        return booleanProperty != null ? booleanProperty.booleanValue() : true;
    }

    public static final String getPlanDisplayName(Configuration configuration, String planName, String suffix) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        // Builds the key from planName and suffix, so "premium" and "en" give
        // "premium_display_name_en". A null suffix is joined as the text "null". The result is
        // null when no String is stored.
        return getStringProperty(configuration, planName + "_display_name_" + suffix);
    }

    public static final boolean isClientSupported(Configuration configuration, String planName, String clientName) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        Intrinsics.checkNotNullParameter(clientName, "clientName");
        String it = getSupportedClients(configuration, planName);
        if (it == null) {
            return true;
        }
        // When StringsKt.isBlank accepts the string, it is dropped and every client counts as supported.
        if (StringsKt.isBlank(it)) {
            it = null;
        }
        // Splits on commas without trimming and compares exactly, so "Mobile, TV" supports
        // "Mobile" but not "TV", because the second entry is " TV".
        return it == null || StringsKt.split(it, new String[]{","}, false, 0).contains(clientName);
    }

    public static final boolean isDesktopSupported(Configuration configuration, String planName) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        // Each client check passes a fixed name that must match a list entry exactly, case
        // included.
        return isClientSupported(configuration, planName, "Desktop");
    }

    public static final boolean isMobileSupported(Configuration configuration, String planName) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        return isClientSupported(configuration, planName, "Mobile");
    }

    public static final boolean isTVSupported(Configuration configuration, String planName) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        return isClientSupported(configuration, planName, "TV");
    }

    public static final boolean isTabletSupported(Configuration configuration, String planName) {
        Intrinsics.checkNotNullParameter(configuration, "<this>");
        Intrinsics.checkNotNullParameter(planName, "planName");
        return isClientSupported(configuration, planName, "Tablet");
    }
}
