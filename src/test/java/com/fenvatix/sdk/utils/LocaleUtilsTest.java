/*
 * Checks LocaleUtils's two ways of judging text direction: from a context's configuration, and
 * from the JVM's default locale with no arguments.
 */
package com.fenvatix.sdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Arabic turns layouts, prices and carousels right to left. */
@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {
    /**
     * The default locale is JVM-wide, so it is captured here and restored after the test;
     * otherwise the test's changes would carry into later tests.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    @Config(qualifiers = "ar-rSA-ldrtl")
    public void arabicIsRightToLeftAndEnglishIsNot() {
        Context context = RuntimeEnvironment.getApplication();
        // This check reads the context's ar-rSA-ldrtl configuration.
        assertTrue(LocaleUtils.isRtl(context));
        Locale.setDefault(new Locale("ar"));
        // The no-argument checks follow Locale.getDefault(), so after switching to English they
        // return false while the context is still right to left.
        assertTrue(LocaleUtils.isRtl());
        assertTrue(LocaleUtils.isArabic());
        Locale.setDefault(Locale.ENGLISH);
        assertFalse(LocaleUtils.isRtl());
        assertFalse(LocaleUtils.isArabic());
    }
}
