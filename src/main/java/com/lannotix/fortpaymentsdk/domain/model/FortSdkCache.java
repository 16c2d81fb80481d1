/*
 * Holds two process-wide language settings, each initially "en", in static fields that callers
 * read and replace through static getters and setters, so every caller shares the same values.
 */
package com.lannotix.fortpaymentsdk.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class FortSdkCache {
    /**
     * Created once in the static block below; the instance holds no state of its own, since all
     * fields and accessors are static.
     */
    public static final FortSdkCache INSTANCE;
    private static String REQUEST_LANGUAGE="en";
    private static String DEFAULT_SYSTEM_LANGUAGE="en";

    private FortSdkCache() {
    }

    public static final String getREQUEST_LANGUAGE() {
        return REQUEST_LANGUAGE;
    }

    /**
     * The Kotlin runtime check throws on null before the shared value is replaced, so the field
     * never holds null.
     */
    public static final void setREQUEST_LANGUAGE(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        REQUEST_LANGUAGE = value;
    }
    public static  final String getDEFAULT_SYSTEM_LANGUAGE() {
        return DEFAULT_SYSTEM_LANGUAGE;
    }

    public static final void setDEFAULT_SYSTEM_LANGUAGE(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        DEFAULT_SYSTEM_LANGUAGE = value;
    }


    static {
        FortSdkCache instance = new FortSdkCache();
        INSTANCE = instance;
    }

}
