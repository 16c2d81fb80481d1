package app.named;

import app.analytics.AnalyticsEvent;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Event base carrying an optional name. Null is allowed and means no name was given.
 */
public class NamedBase extends AnalyticsEvent {
    public String name;

    public NamedBase(String str) {
        this.name = str;
    }

    // Default-argument constructor: bit 0 of the mask marks an omitted name
    public NamedBase(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str);
    }

    public final String getName() {
        return this.name;
    }
}
