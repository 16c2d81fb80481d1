package com.fenvatix.sdk.utils;

/**
 * Add-ons: the subscriptions besides the main package that a title can need.
 */
public final class AddonUtils {
    /**
     * The subscription name of the main package.
     */
    public static final String MAIN_PACKAGE = "fenvatix";

    private AddonUtils() {
    }

    /**
     * True when the name is that of an add-on, not empty and not the main package.
     */
    public static boolean isAddon(String name) {
        return name != null && !name.isEmpty() && !MAIN_PACKAGE.equals(name);
    }
}
