package notification;

import com.google.firebase.messaging.RemoteMessage;
import com.lanlemex.starz.firebase.NotificationData;

/**
 * Interface for parsing notification messages from different sources.
 * Implementations of this interface parse specific notification formats into a standard NotificationData model.
 */
public interface NotificationParser {
    /**
     * May return null when the message has no data, as FirebaseNotificationParser does for an
     * empty map.
     */
    NotificationData parse(RemoteMessage remoteMessage);
}
