/*
 * Produces a context whose resources use a chosen locale, by wrapping a configuration context
 * built from the base context's resources.
 */
package app.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LocaleContextWrapper extends ContextWrapper {
    public Context baseContext;

    public LocaleContextWrapper(Context base) {
        super(base);
        this.baseContext = base;
    }

    /**
     * Returns a new wrapper and leaves this one unchanged. If baseContext is null, the new wrapper
     * also wraps null.
     */
    public final LocaleContextWrapper withLocale(Locale newLocale) {
        Intrinsics.checkNotNullParameter(newLocale, "newLocale");
        Context context = this.baseContext;
        Context localizedContext = null;
        Resources resources = context != null ? context.getResources() : null;
        Configuration configuration = resources != null ? resources.getConfiguration() : null;
        // Both branches set the locale and build the context the same way; only the API 24 and
        // above branch also sets a LocaleList.
        if (Build.VERSION.SDK_INT >= 24) {
            if (configuration != null) {
                configuration.setLocale(newLocale);
            }
            LocaleList localeList = new LocaleList(newLocale);
            // This replaces the process-wide default locale list, which affects code outside this
            // wrapper too.
            LocaleList.setDefault(localeList);
            if (configuration != null) {
                configuration.setLocales(localeList);
            }
            Context context2 = this.baseContext;
            if (context2 != null) {
                // Throws if baseContext is non-null but no configuration was obtained.
                Intrinsics.checkNotNull(configuration);
                localizedContext = context2.createConfigurationContext(configuration);
            }
        } else {
            if (configuration != null) {
                configuration.setLocale(newLocale);
            }
            Context context3 = this.baseContext;
            if (context3 != null) {
                Intrinsics.checkNotNull(configuration);
                localizedContext = context3.createConfigurationContext(configuration);
            }
        }
        return new LocaleContextWrapper(localizedContext);
    }
}
