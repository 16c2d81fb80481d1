package com.fenvatix.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Direction and wording rules of the app language. The no-argument forms read the default locale,
 * which the app's locale wrapper sets together with the configuration.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }

    private static boolean isArabic(Context context) {
        return "ar".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    /**
     * Arabic puts a space between a label and its number ("season 2"); the short Latin labels
     * are written close to it ("S2").
     */
    public static boolean needsWordSpacing(Context context) {
        return isArabic(context);
    }

    /**
     * Arabic counts in words (R.array.numbers); other languages show digits.
     */
    public static boolean useNumberWords(Context context) {
        return isArabic(context);
    }
}
