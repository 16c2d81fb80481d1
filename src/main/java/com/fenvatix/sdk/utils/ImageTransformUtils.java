package com.fenvatix.sdk.utils;

/**
 * The key of the images' transformation, which the welcome screen's image loads take as their
 * cache signature: images loaded under another transformation are loaded afresh.
 */
public final class ImageTransformUtils {

    private static final String TRANSFORMATION = "fit-width";

    private ImageTransformUtils() {
    }

    public static String createTransformation() {
        return TRANSFORMATION;
    }
}
