package events;

import app.analytics.AnalyticsEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A message that a screen showed the user (such as the password reset's error), sent as an
 * analytics event: its name and type, and its title and text where given.
 */
public class MessageEvent extends AnalyticsEvent {

    public enum Name {
        ErrorMessageGeneric,
        ErrorMessageIncorrectOTP
    }

    public enum Type {
        Error
    }

    public final Name name;
    public final Type type;

    public MessageEvent(Name name, String title, String text, Type type) {
        this.name = name;
        this.type = type;
        hashMap.put("message_name", name != null ? name.name() : null);
        hashMap.put("message_type", type != null ? type.name() : null);
        hashMap.put("message_title", title);
        hashMap.put("message_text", text);
    }

    /**
     * The form with defaults: bit 2 of mask leaves the title out, bit 4 the text.
     */
    public MessageEvent(Name name, String title, String text, Type type, int mask, DefaultConstructorMarker marker) {
        this(name, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : text, type);
    }
}
