/*
 * Download analytics event with user id, content title, subscription type and mop. The class-level
 * EVENT_NAME constant holds the event's name string, and Companion is an empty holder object.
 */
package app.analytics2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VideoDownloadEvent extends DownloadEvent {
    public String contentTitle;
    public String subscriptionType;
    public String userId;
    public String mop;
    public static final Companion Companion = new Companion(null);
    public static final String EVENT_NAME = "video download";


    /**
     * Arguments take userId first and then contentTitle, which differs from the order in which the
     * fields are declared.
     */
    public VideoDownloadEvent(String userId, String contentTitle, String subscriptionType, String mop) {
        this.userId = userId;
        this.contentTitle = contentTitle;
        this.subscriptionType = subscriptionType;
        this.mop = mop;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
